/*
 * Holds the array of result entries for a password change.
 */
package com.lordelio.android.app.model.api;

public class ApiUserChangePasswordResponse$ApiData {

    public ApiUserChangePasswordResponse$ApiResults[] results;
}
