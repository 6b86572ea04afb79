/*
 * Event that holds the NotifItem reference passed to its constructor.
 */
package com.lordelio.android.app.otto;

import unnamed.NotifItem;

public class NotifItemClickEvent {

    public NotifItem notifItem;

    public NotifItemClickEvent(NotifItem item) {
        notifItem = item;
    }
}
