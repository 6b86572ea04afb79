/*
 * Holds an array of entry id strings, which is null until a value is assigned.
 */
package com.lordelio.android.app.model.api;

public class ApiReportResponse$Data {

    public String[] entryIds;
}
