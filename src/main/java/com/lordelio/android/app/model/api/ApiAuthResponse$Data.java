/*
 * Payload of an auth response: the user token and its expiry values, notification and comment auth
 * parameters, and the logged-in account.
 */
package com.lordelio.android.app.model.api;

public class ApiAuthResponse$Data {
    public String userToken;
    public long tokenExpiry;
    public long secondsTillExpiry;
    public ApiAuthResponse$ApiNotiAuth noti;
    public ApiAuthResponse$ApiCommentAuth commentAuth;
    public ApiAuthResponse$ApiCommentAuth anonymousCommentAuth;
    public ApiLoginAccount user;
}
