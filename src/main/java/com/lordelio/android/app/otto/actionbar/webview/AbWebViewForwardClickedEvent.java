/*
 * No fields; each instance conveys nothing except its own type.
 */
package com.lordelio.android.app.otto.actionbar.webview;

public class AbWebViewForwardClickedEvent {
    public AbWebViewForwardClickedEvent() {
    }
}
