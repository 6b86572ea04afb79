/*
 * Wraps an array of ApiGag posts, which is null until a value is assigned.
 */
package com.lordelio.android.app.model.api;

public class ApiPostsResponse$Data {

    public ApiGag[] posts;
}
