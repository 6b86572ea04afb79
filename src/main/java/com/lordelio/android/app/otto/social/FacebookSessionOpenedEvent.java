/*
 * Carries a single access token string to the listeners of the session-opened event.
 */
package com.lordelio.android.app.otto.social;

public class FacebookSessionOpenedEvent {
    public String accessToken;

    public FacebookSessionOpenedEvent(String accessToken) {
        this.accessToken = accessToken;
    }
}
