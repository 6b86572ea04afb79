/*
 * Empty marker class; the one-line constructor does nothing beyond the default.
 */
package com.lordelio.android.app.otto.actionbar.feedback;

public class AbFeedbackSendEvent {
    public AbFeedbackSendEvent() {}
}
