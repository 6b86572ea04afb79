package com.lordelio.android.app.model.api;

/**
 * This is the element type of ApiSettingResponse$Data.results, and each element has its own okay
 * flag.
 */
public class ApiUpdateSettingResult {

    public boolean okay; // will be true if account is updated, unless errors has happened

    public String message;

    public String type;

    public String code;
}
