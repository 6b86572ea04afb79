/*
 * Names the list that finished loading more by its list type and group id, so listeners can ignore
 * other lists.
 */
package com.lordelio.android.app.otto.postlist;

public class PostListLoadMoreFinishEvent {
    public int listType;
    public String groupId;

    public PostListLoadMoreFinishEvent(int listType, String groupId) {
        this.listType = listType;
        this.groupId = groupId;
    }
}
