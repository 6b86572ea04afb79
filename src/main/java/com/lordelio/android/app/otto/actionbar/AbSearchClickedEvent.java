/*
 * Empty marker class; each instance carries no information beyond its type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbSearchClickedEvent {
    public AbSearchClickedEvent() {
    }
}
