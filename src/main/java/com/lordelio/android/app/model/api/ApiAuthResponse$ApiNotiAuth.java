/*
 * Holds two read-state parameter strings for the auth response's noti field.
 */
package com.lordelio.android.app.model.api;

public class ApiAuthResponse$ApiNotiAuth {
    public String readStateParams;
    public String chatBadgeReadStateParams;
}
