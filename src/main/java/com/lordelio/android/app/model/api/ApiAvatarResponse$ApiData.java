/*
 * Wraps the single avatar object inside an avatar response.
 */
package com.lordelio.android.app.model.api;

public class ApiAvatarResponse$ApiData {
    public ApiAvatarResponse$ApiAvatar avatar;
}
