/*
 * No fields; the class itself is the entire message it carries.
 */
package com.lordelio.android.app.otto.iabrowser;

public class AbWebReloadClickedEvent {
    public AbWebReloadClickedEvent() {
    }
}
