/*
 * Auth reply: the shared meta status plus a Data payload.
 */
package com.lordelio.android.app.model.api;

public class ApiAuthResponse extends ApiBaseResponse {
    public ApiAuthResponse$Data data;
}
