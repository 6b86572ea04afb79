package com.lordelio.android.app.model.api;

import java.util.HashMap;

/**
 * Wrapper around a single string-to-string map, which may be null.
 */
public class ApiGameThriveCustom {
    // Name matches the payload key used during deserialization
    public HashMap<String, String> a;
}
