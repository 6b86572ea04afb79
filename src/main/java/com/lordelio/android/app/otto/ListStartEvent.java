/*
 * Event naming a list, and its constructor stores the given name in listName.
 */
package com.lordelio.android.app.otto;

public class ListStartEvent {
    public String listName;

    public ListStartEvent(String name) {
        listName = name;
    }
}
