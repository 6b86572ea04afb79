package com.lordelio.android.app.otto.postlist;

import unnamed.Post;

public class GoOverlayTriggeredEvent {
    /**
     * The post whose overlay is being opened; isLongPost is set when it shows in long-post mode.
     */
    public Post post;
    public boolean isLongPost;

    public GoOverlayTriggeredEvent(Post post, boolean isLongPost) {
        this.post = post;
        this.isLongPost = isLongPost;
    }
}
