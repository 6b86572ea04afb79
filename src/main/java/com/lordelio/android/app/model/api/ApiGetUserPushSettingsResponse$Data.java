/*
 * Both maps keep key order; settings maps each key to an integer value.
 */
package com.lordelio.android.app.model.api;

import java.util.LinkedHashMap;

public class ApiGetUserPushSettingsResponse$Data {
    public LinkedHashMap<String, String> types;
    public LinkedHashMap<String, Integer> settings;
}
