/*
 * Profile reply: the shared meta status plus the user data wrapper.
 */
package com.lordelio.android.app.model.api;

public class ApiGetUserProfileResponse extends ApiBaseResponse {
    public ApiGetUserProfileResponse$Data data;
}
