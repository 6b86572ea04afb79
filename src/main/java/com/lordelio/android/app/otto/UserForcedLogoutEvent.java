/*
 * Fieldless event class, so its type alone is the message.
 */
package com.lordelio.android.app.otto;

public class UserForcedLogoutEvent {
}
