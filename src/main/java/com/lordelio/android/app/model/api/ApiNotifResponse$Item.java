/*
 * Public-field record for one notification that links a post, its users and supplementary data.
 */
package com.lordelio.android.app.model.api;

public class ApiNotifResponse$Item {

    public String type;

    public String id;

    public long timestamp;

    public String message;

    public ApiGag post;

    public boolean isRead;

    public ApiNotifResponse$ItemUser[] users;

    public ApiNotifResponse$SuppData suppData;
}
