/*
 * Marker event without fields; listeners act on its type alone.
 */
package com.lordelio.android.app.otto.setting;

/**
 * No fields.
 */
public class UnlockAutoDarkModeChangedEvent {
    public UnlockAutoDarkModeChangedEvent() {
    }
}
