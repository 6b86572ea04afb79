/*
 * Holds nothing; only its class separates it from the sibling types.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbLogoClickedEvent {
    public AbLogoClickedEvent() {
    }
}
