/*
 * Holds an array of top-comment wrappers under the field name data.
 */
package com.lordelio.android.app.model.api;

public class ApiTopCommentResponse$Payload {

    public ApiTopCommentResponse$ApiTopComments[] data;
}
