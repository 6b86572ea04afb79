/*
 * Carries one int, authType, which the constructor sets; the field stays public and can be
 * reassigned afterwards.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbAuthClickedEvent {
    public int authType;
    public AbAuthClickedEvent(int authType ) {
        this.authType = authType;
    }   
}
