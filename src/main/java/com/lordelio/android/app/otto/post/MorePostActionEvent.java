/*
 * Holds a single PostItem in a public field for listeners of the more-actions event; there is no
 * logic.
 */
package com.lordelio.android.app.otto.post;

import unnamed.PostItem;

public class MorePostActionEvent {
    public PostItem item;

    public MorePostActionEvent(PostItem item) {
        this.item = item;
    }
}
