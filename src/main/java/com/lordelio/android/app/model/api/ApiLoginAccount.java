/*
 * Account record from the auth payload, holding identity fields, profile and avatar URLs, and
 * settings stored as ints or strings. It also holds linked fb and gplus account fields and a
 * permission group. safeMode and hasPassword are ints while hideUpvote is a string, so callers
 * must read each one by its own type.
 */
package com.lordelio.android.app.model.api;

public class ApiLoginAccount {
    public String userId;
    public String loginName;
    public String profileUrl;
    public String avatarUrlMedium;
    public String avatarUrlSmall;
    public String avatarUrlTiny;
    public String email;

    public int safeMode;
    public String hideUpvote;
    public int hasPassword;
    public String gender;
    public String birthday;
    public String website;
    public String about;
    public String location;
    public String lang;
    public String fullName;
    public String timezoneGmtOffset;
    public int canPostToFB;

    // FB
    public String fbUserId;
    public String fbAccountName;
    public String fbDisplayName;
    public int fbTimeline;
    public int fbLikeAction;
    public int fbPublish;

    // gplus
    public String gplusUserId;
    public String gplusAccountName;
    public String gplusDisplayName;

    // permission
    public ApiAccountPermissionGroup permissionGroup;
}
