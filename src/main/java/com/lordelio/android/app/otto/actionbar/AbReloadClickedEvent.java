/*
 * Carries no payload; the class itself is the whole message.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbReloadClickedEvent {
    public AbReloadClickedEvent() {
    }   
}
