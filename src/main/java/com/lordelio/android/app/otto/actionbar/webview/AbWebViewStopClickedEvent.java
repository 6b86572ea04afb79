/*
 * Field-less class, so its type is the whole payload it carries.
 */
package com.lordelio.android.app.otto.actionbar.webview;

public class AbWebViewStopClickedEvent {
    public AbWebViewStopClickedEvent() {
    }
}
