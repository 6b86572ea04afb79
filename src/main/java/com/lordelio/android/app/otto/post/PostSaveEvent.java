/*
 * Holds a single PostItem in a public field for the listeners that save posts.
 */
package com.lordelio.android.app.otto.post;

import unnamed.PostItem;

public class PostSaveEvent {
    public PostItem item;

    public PostSaveEvent(PostItem item) {
        this.item = item;
    }
}
