/*
 * Event carrying one comment id string set by its constructor.
 */
package com.lordelio.android.app.otto;

public class TimelyCommentLoadedEvent {
    public String commentId;
    public TimelyCommentLoadedEvent(String commentId) {
        this.commentId = commentId;
    }
}
