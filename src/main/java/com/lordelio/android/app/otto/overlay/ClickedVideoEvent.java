/*
 * Holds one PostItem reference passed in as videoItem and stored in the field video.
 */
package com.lordelio.android.app.otto.overlay;

import unnamed.PostItem;

public class ClickedVideoEvent {
    public PostItem video;
    
    public ClickedVideoEvent(PostItem videoItem) {
        this.video = videoItem;
    }
   
}
