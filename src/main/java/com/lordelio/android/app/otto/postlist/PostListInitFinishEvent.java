package com.lordelio.android.app.otto.postlist;

public class PostListInitFinishEvent {
    /**
     * isLoaded is true when the page was restored or freshly fetched; isRemote when it came
     * from the server.
     */
    public int listType;
    public String groupId;
    public boolean isLoaded;
    public boolean isRemote;

    public PostListInitFinishEvent(int listType, String groupId, boolean isLoaded, boolean isRemote) {
        this.listType = listType;
        this.groupId = groupId;
        this.isLoaded = isLoaded;
        this.isRemote = isRemote;
    }
}
