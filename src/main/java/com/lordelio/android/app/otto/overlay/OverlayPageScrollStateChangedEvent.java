/*
 * Pairs an int scroll state with a page id string; the constructor assigns both public fields
 * directly.
 */
package com.lordelio.android.app.otto.overlay;

public class OverlayPageScrollStateChangedEvent {
    public int scrollState;
    public String pageId;
    
    public OverlayPageScrollStateChangedEvent(int scrollState, String pageId) {
        this.scrollState = scrollState;
        this.pageId = pageId;
    }
   
}
