/*
 * One feedback type from the API: a text plus a string map of report types.
 */
package com.evmevo.android.feedback.api.model;

import java.util.Map;

public class ApiFeedbackType {
    public Map<String, String> reportTypes;

    public String text;
}
