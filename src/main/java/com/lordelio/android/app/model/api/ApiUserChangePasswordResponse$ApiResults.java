package com.lordelio.android.app.model.api;

/**
 * Same fields as ApiUpdateSettingResult, but declared as a separate type.
 */
public class ApiUserChangePasswordResponse$ApiResults {

    public boolean okay;    // will be true if change-password is success, unless errors has happened

    public String message;

    public String type;

    public String code;
}
