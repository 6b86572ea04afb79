/*
 * Extends ApiBaseResponse with a data field that wraps the password-change results.
 */
package com.lordelio.android.app.model.api;

public class ApiUserChangePasswordResponse extends ApiBaseResponse {

    public ApiUserChangePasswordResponse$ApiData data;


}
