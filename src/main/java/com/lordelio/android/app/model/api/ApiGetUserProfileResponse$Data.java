/*
 * Wraps the single user profile inside the reply.
 */
package com.lordelio.android.app.model.api;

public class ApiGetUserProfileResponse$Data {
    public ApiUser user;
}
