package com.lordelio.android.app.otto.postlist;

import unnamed.PostItem;

public class PostListItemActionEvent {
    /**
     * action codes: 1 open, 2 comments, 3 smart share, 4 up, 5 down, 6 NSFW, 7 share,
     * 8 highlighted comments, 9 more.
     */
    public int action;
    public PostItem item;

    public PostListItemActionEvent(int action, PostItem item) {
        this.action = action;
        this.item = item;
    }
}
