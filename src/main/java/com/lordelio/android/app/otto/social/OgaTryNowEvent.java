/*
 * Marker event with no state; the type alone is the signal.
 */
package com.lordelio.android.app.otto.social;

/**
 * No fields.
 */
public class OgaTryNowEvent {
    public OgaTryNowEvent() {
    }
}
