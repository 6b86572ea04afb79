/*
 * Marker object with no state; the type name is all it conveys.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbEditProfileClickedEvent {
    public AbEditProfileClickedEvent() {
    }   
}
