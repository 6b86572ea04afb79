/*
 * Carries a start offset and an end offset as two ints, stored exactly as passed to the
 * constructor.
 */
package com.lordelio.android.app.otto.overlay;

public class SlideDismissEvent {
    public int startOffset;
    public int endOffset;
    
    public SlideDismissEvent(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
