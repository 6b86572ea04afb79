/*
 * Carries one page id string, stored as given, which may be null.
 */
package com.lordelio.android.app.otto.overlay;

public class CancelSlideDismissEvent {
    public String pageId;
    
    public CancelSlideDismissEvent(String pageId) {
        this.pageId = pageId;
    }
   
}
