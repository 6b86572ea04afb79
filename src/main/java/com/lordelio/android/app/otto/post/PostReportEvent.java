/*
 * Bundles a post id with the number of the chosen report reason, and both are fixed at
 * construction.
 */
package com.lordelio.android.app.otto.post;

public class PostReportEvent {
    /**
     * reasonId starts at 1.
     */
    public String postId;
    public int reasonId;

    public PostReportEvent(String postId, int reasonId) {
        this.postId = postId;
        this.reasonId = reasonId;
    }
}
