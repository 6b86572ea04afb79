package com.lordelio.android.app.otto.postlist;

/**
 * No fields: the list scrolled near its end and wants the next page.
 */
public class PostListLoadMoreRequiredEvent {
    public PostListLoadMoreRequiredEvent() {
    }
}
