/*
 * Marker object with no state, identified purely by its class.
 */
package com.lordelio.android.app.otto.actionbar.webview;

public class AbWebViewBackClickedEvent {
    public AbWebViewBackClickedEvent() {
    }
}
