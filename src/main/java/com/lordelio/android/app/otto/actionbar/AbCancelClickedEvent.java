/*
 * Holds no data at all; receivers can tell it apart only by its class.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbCancelClickedEvent {
    public AbCancelClickedEvent() {
    }
}
