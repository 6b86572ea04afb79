/*
 * Bus event carrying the chosen feedback type as a string, such as "1" or "2".
 */
package com.evmevo.android.feedback.otto;

public class FeedbackTypeSelectedEvent {

    public String type;

    public FeedbackTypeSelectedEvent(String type) {
        this.type = type;
    }
}
