/*
 * Extends ApiBaseResponse with a data field that wraps the returned array of posts.
 */
package com.lordelio.android.app.model.api;

public class ApiPostsResponse extends ApiBaseResponse {

    public ApiPostsResponse$Data data;
}
