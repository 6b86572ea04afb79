/*
 * Empty class; instances hold nothing and differ only by their type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbToggleWidthClickedEvent {
    public AbToggleWidthClickedEvent() {
    }   
}
