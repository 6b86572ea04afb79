package com.lordelio.android.app.otto.postlist;

/**
 * No fields: the list has no older posts to load.
 */
public class PostListEndOfListEvent {
    public PostListEndOfListEvent() {
    }
}
