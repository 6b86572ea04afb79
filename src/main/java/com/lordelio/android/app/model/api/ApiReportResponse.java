/*
 * Extends ApiBaseResponse with a data field that wraps the entry id array.
 */
package com.lordelio.android.app.model.api;

public class ApiReportResponse extends ApiBaseResponse {

    public ApiReportResponse$Data data;
}
