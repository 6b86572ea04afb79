package com.lordelio.android.app.otto.post;

public class PostDeleteEvent {
    /**
     * postId may be null when the dialog had no arguments.
     */
    public String postId;

    public PostDeleteEvent(String postId) {
        this.postId = postId;
    }
}
