/*
 * A report type pairing an id with its display label.
 */
package com.evmevo.android.feedback.model;

public class ReportType {

    public String id;

    public String label;

    public ReportType(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
