/*
 * No fields; only the type of the object tells receivers anything.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbSettingClickedEvent {
    public AbSettingClickedEvent() {
    }   
}
