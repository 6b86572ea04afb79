/*
 * Names the refreshed list by its list type and group id, so listeners can skip events from other
 * lists.
 */
package com.lordelio.android.app.otto.postlist;

public class PostListRefreshFinishEvent {
    public int listType;
    public String groupId;

    public PostListRefreshFinishEvent(int listType, String groupId) {
        this.listType = listType;
        this.groupId = groupId;
    }
}
