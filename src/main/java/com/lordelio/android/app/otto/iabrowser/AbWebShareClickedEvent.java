/*
 * Stateless marker type whose constructor does no work at all.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebShareClickedEvent {

    public AbWebShareClickedEvent() {
    }

}
