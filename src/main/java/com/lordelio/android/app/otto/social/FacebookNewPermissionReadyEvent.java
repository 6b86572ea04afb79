/*
 * Passes a Facebook SDK Session to listeners once new permissions are ready.
 */
package com.lordelio.android.app.otto.social;

import com.facebook.Session;

public class FacebookNewPermissionReadyEvent {
    public Session session;

    public FacebookNewPermissionReadyEvent(Session session) {
        this.session = session;
    }
}
