/*
 * No fields or logic; the class serves purely as a distinct type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbFeedbackClickedEvent {
    public AbFeedbackClickedEvent() {
    }   
}
