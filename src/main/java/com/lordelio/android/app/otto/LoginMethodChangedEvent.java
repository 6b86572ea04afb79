/*
 * Fieldless event class, so an instance carries no data.
 */
package com.lordelio.android.app.otto;

public class LoginMethodChangedEvent {
}
