/*
 * Field-less class whose instances differ from other events only by type.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebStopClickedEvent {
    public AbWebStopClickedEvent() {
    }
}
