/*
 * Carries a user token with its expiry as two longs, the login account, and the results for each
 * setting.
 */
package com.lordelio.android.app.model.api;

public class ApiSettingResponse$Data {

    public String userToken;

    public ApiLoginAccount user;

    public long tokenExpiry;

    public long secondsTillExpiry;

    public ApiUpdateSettingResult[] results;
}
