/*
 * Event with a changed flag that stays false unless it is set afterwards.
 */
package com.lordelio.android.app.otto;

public class LoginAccountUpdatedEvent {
    public boolean changed = false;
}
