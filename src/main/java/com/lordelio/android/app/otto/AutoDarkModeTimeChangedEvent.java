/*
 * Fieldless event class; its type alone is the whole message.
 */
package com.lordelio.android.app.otto;

public class AutoDarkModeTimeChangedEvent {
}
