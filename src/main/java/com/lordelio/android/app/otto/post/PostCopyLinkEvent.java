/*
 * Holds a single PostItem in a public field, which the constructor sets, for copy-link listeners.
 */
package com.lordelio.android.app.otto.post;

import unnamed.PostItem;

public class PostCopyLinkEvent {
    public PostItem item;

    public PostCopyLinkEvent(PostItem item) {
        this.item = item;
    }
}
