package com.lordelio.android.app.otto.loader;

import unnamed.Post;
import unnamed.PostListLoader;

public class LoaderAsyncLoadMoreDoneEvent {
    /**
     * Other loaders of the same list append the posts; the sender skips its own event.
     */
    public PostListLoader sender;
    public int listType;
    public String groupId;
    public Post[] posts;

    public LoaderAsyncLoadMoreDoneEvent(PostListLoader sender, int listType, String groupId, Post[] posts) {
        this.sender = sender;
        this.listType = listType;
        this.groupId = groupId;
        this.posts = posts;
    }
}
