/*
 * Extends ApiBaseResponse with a data field holding the token, the account and the results.
 */
package com.lordelio.android.app.model.api;

public class ApiSettingResponse extends ApiBaseResponse {

    public ApiSettingResponse$Data data;
}
