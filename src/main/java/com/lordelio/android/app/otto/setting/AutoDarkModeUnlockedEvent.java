/*
 * Marker event with no data; being posted is its whole message.
 */
package com.lordelio.android.app.otto.setting;

/**
 * No fields.
 */
public class AutoDarkModeUnlockedEvent {
    public AutoDarkModeUnlockedEvent() {
    }
}
