/*
 * Public-field user profile whose getUsername method prefers the login name to the user name.
 */
package com.lordelio.android.app.model.api;

public class ApiUser {

    public String userId;

    public String accountId;

    public String profileUrl;

    public String fullName;

    public String userName;

    public String loginName;

    public String avatarUrlSmall;

    public String about;

    /**
     * Returns loginName when it is non-null, otherwise userName; the "" + prefix means that when
     * both are null the result is the text "null", never a null reference.
     */
    public String getUsername() {
        return "" + (loginName != null ? loginName : userName);
    }

}
