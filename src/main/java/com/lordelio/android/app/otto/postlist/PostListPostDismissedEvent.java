package com.lordelio.android.app.otto.postlist;

public class PostListPostDismissedEvent {
    /**
     * index is the position the dismissed post had in the list.
     */
    public String postUrl;
    public int index;

    public PostListPostDismissedEvent(String postUrl, int index) {
        this.postUrl = postUrl;
        this.index = index;
    }
}
