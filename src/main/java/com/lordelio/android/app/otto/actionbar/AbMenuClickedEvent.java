/*
 * Marker type without fields; every instance carries identical, empty content.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbMenuClickedEvent {
    public AbMenuClickedEvent() {
    }
}
