/*
 * Field-less class; its explicit no-argument constructor does no work.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbNotifClickedEvent {

    public AbNotifClickedEvent() {
    }
    
}
