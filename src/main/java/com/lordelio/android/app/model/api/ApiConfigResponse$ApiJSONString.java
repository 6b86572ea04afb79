/*
 * Wraps a raw string; toString returns it unchanged, so a null value yields null.
 */
package com.lordelio.android.app.model.api;

public class ApiConfigResponse$ApiJSONString {
    public String data;

    public ApiConfigResponse$ApiJSONString(String value) {
        data = value;
    }

    @Override
    public String toString() {
        return data;
    }
}
