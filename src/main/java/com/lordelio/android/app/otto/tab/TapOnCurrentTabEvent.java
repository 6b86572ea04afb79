/*
 * Marker event without data; only its type matters to listeners.
 */
package com.lordelio.android.app.otto.tab;

/**
 * No fields.
 */
public class TapOnCurrentTabEvent {
    public TapOnCurrentTabEvent() {
    }
}
