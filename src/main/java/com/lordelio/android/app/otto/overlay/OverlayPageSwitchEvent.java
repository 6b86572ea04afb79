/*
 * Carries a single page id string, assigned directly and possibly null.
 */
package com.lordelio.android.app.otto.overlay;

public class OverlayPageSwitchEvent {
    public String pageId;
    
    public OverlayPageSwitchEvent(String pageId) {
        this.pageId = pageId;
    }
   
}
