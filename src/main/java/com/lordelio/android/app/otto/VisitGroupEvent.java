/*
 * Event that holds the UserProfile passed in, under the field name group.
 */
package com.lordelio.android.app.otto;

import unnamed.UserProfile;

public class VisitGroupEvent {
    public UserProfile group;
    public VisitGroupEvent(UserProfile group) {
        this.group = group;
    }
}
