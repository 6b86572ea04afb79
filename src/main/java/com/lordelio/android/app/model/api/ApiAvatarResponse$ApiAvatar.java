/*
 * Holds avatar image URLs in four sizes, from tiny through large.
 */
package com.lordelio.android.app.model.api;

public class ApiAvatarResponse$ApiAvatar {
    public String avatarUrlTiny;
    public String avatarUrlSmall;
    public String avatarUrlMedium;
    public String avatarUrlLarge;
}
