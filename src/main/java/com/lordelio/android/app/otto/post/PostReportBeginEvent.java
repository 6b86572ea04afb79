/*
 * Carries only a post id string, set once in the constructor, to report listeners.
 */
package com.lordelio.android.app.otto.post;

public class PostReportBeginEvent {
    public String postId;

    public PostReportBeginEvent(String postId) {
        this.postId = postId;
    }
}
