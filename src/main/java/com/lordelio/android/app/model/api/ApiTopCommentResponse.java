/*
 * Stands alone rather than extending ApiBaseResponse, and reaches its comments through
 * payload.data.
 */
package com.lordelio.android.app.model.api;

public class ApiTopCommentResponse {
    public ApiTopCommentResponse$Payload payload;
}
