/*
 * Has the same shape as ListStartEvent: its constructor stores the given name in listName.
 */
package com.lordelio.android.app.otto;

public class ListStopEvent {
    public String listName;

    public ListStopEvent(String name) {
        listName = name;
    }
}
