/*
 * Public-field record of one user, with a profile URL, login name and three avatar sizes.
 */
package com.lordelio.android.app.model.api;

public class ApiNotifResponse$ItemUser {

    public String profileUrl;

    public String loginName;

    public String avatarUrlTiny;

    public String avatarUrlSmall;

    public String avatarUrlMedium;
}
