package com.lordelio.android.app.otto.post;

public class PostDeleteBeginEvent {
    /**
     * The field is named post, but it holds the post id.
     */
    public String post;

    public PostDeleteBeginEvent(String post) {
        this.post = post;
    }
}
