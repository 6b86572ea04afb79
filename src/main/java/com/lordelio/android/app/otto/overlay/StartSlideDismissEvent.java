/*
 * Carries a page id plus an animated flag, which only the two-argument constructor can set to
 * true.
 */
package com.lordelio.android.app.otto.overlay;

public class StartSlideDismissEvent {
    public String pageId;
    /**
     * Stays false whenever the one-argument constructor is used.
     */
    public boolean animated = false;

    public StartSlideDismissEvent(String pageId) {
        this.pageId = pageId;
    }

    public StartSlideDismissEvent(String pageId, boolean animated) {
        this.pageId = pageId;
        this.animated = animated;
    }

}
