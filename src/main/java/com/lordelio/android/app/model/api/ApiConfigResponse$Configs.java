/*
 * features and parameters arrive as wrapped strings, while bucketName is plain text.
 */
package com.lordelio.android.app.model.api;

public class ApiConfigResponse$Configs {
    public ApiConfigResponse$ApiJSONString features;
    public ApiConfigResponse$ApiJSONString parameters;
    public String bucketName;
}
