/*
 * Stateless marker; instances carry nothing beyond their class identity.
 */
package com.lordelio.android.app.otto.comment;

public class RequestSwitchToWriteEvent {
    public RequestSwitchToWriteEvent() {
    }
}
