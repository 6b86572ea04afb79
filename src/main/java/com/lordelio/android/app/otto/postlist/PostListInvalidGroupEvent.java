/*
 * Carries a single group id string to the listeners of this invalid-group event.
 */
package com.lordelio.android.app.otto.postlist;

public class PostListInvalidGroupEvent {
    public String groupId;

    public PostListInvalidGroupEvent(String groupId) {
        this.groupId = groupId;
    }
}
