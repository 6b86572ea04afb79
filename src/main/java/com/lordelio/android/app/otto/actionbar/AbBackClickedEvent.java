/*
 * Marker object with no fields, so its class is the only thing that tells it apart.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbBackClickedEvent {
    public AbBackClickedEvent() {
    }
}
