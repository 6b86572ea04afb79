/*
 * Event carrying one boolean, set through its constructor.
 */
package com.lordelio.android.app.otto;

public class HideActionbarBubbleEvent {
    public boolean hidden;
    public HideActionbarBubbleEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
