package com.lordelio.android.app.otto.postlist;

/**
 * Posted whenever PostListState.setPostCount runs; no payload.
 */
public class PostCountUpdateEvent {
    public PostCountUpdateEvent() {
    }
}
