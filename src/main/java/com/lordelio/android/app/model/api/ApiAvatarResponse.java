/*
 * Avatar reply: the shared meta status plus the avatar data wrapper.
 */
package com.lordelio.android.app.model.api;

public class ApiAvatarResponse extends ApiBaseResponse {
    public ApiAvatarResponse$ApiData data;
}
