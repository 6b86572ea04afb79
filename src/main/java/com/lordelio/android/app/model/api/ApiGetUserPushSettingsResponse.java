/*
 * Push-settings reply: the shared meta status plus the types and settings maps.
 */
package com.lordelio.android.app.model.api;

public class ApiGetUserPushSettingsResponse extends ApiBaseResponse {
    public ApiGetUserPushSettingsResponse$Data data;
}
