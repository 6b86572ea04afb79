/*
 * Event that stores the Post given to its constructor in a field named gag.
 */
package com.lordelio.android.app.otto;

import unnamed.Post;

public class OpenCommentEvent {
    public Post gag;
    public OpenCommentEvent(Post gag) {
        this.gag = gag;
    }
}
