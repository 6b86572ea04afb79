/*
 * Event that keeps its constructor's Post argument in the gag field.
 */
package com.lordelio.android.app.otto;

import unnamed.Post;

public class OverlayShareEvent {
    public Post gag;
    public OverlayShareEvent(Post gag) {
        this.gag = gag;
    }
}
