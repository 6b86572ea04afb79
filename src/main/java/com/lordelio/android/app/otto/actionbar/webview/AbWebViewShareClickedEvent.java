/*
 * Empty marker type; its no-argument constructor holds no logic at all.
 */
package com.lordelio.android.app.otto.actionbar.webview;

public class AbWebViewShareClickedEvent {
    public AbWebViewShareClickedEvent() {
    }
}
