/*
 * Field-less marker class relying on its empty one-line constructor.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebBackClickedEvent {
    public AbWebBackClickedEvent() {}
}
