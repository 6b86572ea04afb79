/*
 * Status and error fields shared by the feedback API responses.
 */
package com.evmevo.android.feedback.api.model;

public class ApiBaseResponse {

    public String status;

    public String error;
}
