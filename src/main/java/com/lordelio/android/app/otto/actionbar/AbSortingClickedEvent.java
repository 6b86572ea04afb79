/*
 * Field-less class, distinct by type from the similarly named sort type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbSortingClickedEvent {
    public AbSortingClickedEvent() {
    }   
}
