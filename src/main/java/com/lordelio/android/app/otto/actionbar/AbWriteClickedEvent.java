/*
 * Field-less marker type whose constructor performs no work at all.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbWriteClickedEvent {
    public AbWriteClickedEvent() {
    }   
}
