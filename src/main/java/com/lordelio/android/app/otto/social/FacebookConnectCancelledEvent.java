package com.lordelio.android.app.otto.social;

public class FacebookConnectCancelledEvent {
    /**
     * state: 1 for the new-permission request, 2 for login, 0 otherwise.
     */
    public int state;

    public FacebookConnectCancelledEvent(int state) {
        this.state = state;
    }
}
