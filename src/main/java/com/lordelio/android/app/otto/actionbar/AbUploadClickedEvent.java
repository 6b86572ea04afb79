/*
 * Holds no data; the class identity alone separates it from the others.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbUploadClickedEvent {
    public AbUploadClickedEvent() {
    }   
}
