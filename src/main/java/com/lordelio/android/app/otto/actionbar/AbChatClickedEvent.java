/*
 * Empty marker type; an instance carries nothing beyond its own class identity.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbChatClickedEvent {
    public AbChatClickedEvent() {
    }   
}
