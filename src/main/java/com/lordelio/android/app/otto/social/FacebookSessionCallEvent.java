/*
 * Packs a Facebook SDK Session, its SessionState and an Exception, the values a session status
 * callback receives, into a single object that can be posted.
 */
package com.lordelio.android.app.otto.social;

import com.facebook.Session;
import com.facebook.SessionState;

public class FacebookSessionCallEvent {
    public Session session;
    public SessionState state;
    public Exception exception;

    public FacebookSessionCallEvent(Session session, SessionState state, Exception exception) {
        this.session = session;
        this.state = state;
        this.exception = exception;
    }
}
