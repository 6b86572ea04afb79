/*
 * Wraps the configs block inside a config response.
 */
package com.lordelio.android.app.model.api;

public class ApiConfigResponse$Data {
    public ApiConfigResponse$Configs configs;
}
