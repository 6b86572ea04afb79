package com.lordelio.android.app.otto.postlist;

public class PostListApiFailEvent {
    /**
     * message is null when the failure has no text to show.
     */
    public int listType;
    public String groupId;
    public String message;

    public PostListApiFailEvent(int listType, String groupId, String message) {
        this.listType = listType;
        this.groupId = groupId;
        this.message = message;
    }
}
