/*
 * Marker object with no data, separate from the similarly named sorting type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbSortClickedEvent {
    public AbSortClickedEvent() {
    }
}
