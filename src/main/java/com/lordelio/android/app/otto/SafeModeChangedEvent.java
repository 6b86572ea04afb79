/*
 * Event whose safeModeState field is a Post, assigned from the constructor argument.
 */
package com.lordelio.android.app.otto;

import unnamed.Post;

public class SafeModeChangedEvent {
    public Post safeModeState;
    public SafeModeChangedEvent(Post gagState) {
        this.safeModeState = gagState;
    }
}
