/*
 * Response metadata; ApiBaseResponse reads status and errorMessage from it.
 */
package com.lordelio.android.app.model.api;

public class ApiBaseResponse$Meta {
    public String sid;
    public long timestamp;
    public String status;
    public String errorCode;
    public String errorMessage;
}
