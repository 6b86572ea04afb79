/*
 * Config reply: the shared meta status plus the configs payload.
 */
package com.lordelio.android.app.model.api;

public class ApiConfigResponse extends ApiBaseResponse {
    public ApiConfigResponse$Data data;
}
