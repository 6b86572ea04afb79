/*
 * Holds no data; the class type is the only thing it conveys.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebForwardClickedEvent {

    public AbWebForwardClickedEvent() {
    }

}
