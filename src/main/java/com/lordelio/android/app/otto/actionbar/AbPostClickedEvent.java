/*
 * Stateless marker object, told apart from the others only by its type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbPostClickedEvent {
    public AbPostClickedEvent() {
    }   
}
