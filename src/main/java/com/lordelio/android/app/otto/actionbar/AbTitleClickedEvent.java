/*
 * Stateless marker whose class is the only thing it carries.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbTitleClickedEvent {
    public AbTitleClickedEvent() {
    }
}
