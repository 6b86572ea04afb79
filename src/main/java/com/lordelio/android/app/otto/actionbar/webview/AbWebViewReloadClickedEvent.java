/*
 * Stateless class whose instances differ from other events only by type.
 */
package com.lordelio.android.app.otto.actionbar.webview;

public class AbWebViewReloadClickedEvent {
    public AbWebViewReloadClickedEvent() {
    }
}
