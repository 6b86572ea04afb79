/*
 * Extends ApiBaseResponse by adding a data field that holds the notification page.
 */
package com.lordelio.android.app.model.api;

public class ApiNotifResponse extends ApiBaseResponse {

    public ApiNotifResponse$Data data;

}
