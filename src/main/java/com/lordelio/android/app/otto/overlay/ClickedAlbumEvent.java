/*
 * Holds one PostItem reference; the field name album differs from the parameter name photoItem.
 */
package com.lordelio.android.app.otto.overlay;

import unnamed.PostItem;

public class ClickedAlbumEvent {
    public PostItem album;
    
    public ClickedAlbumEvent(PostItem photoItem) {
        this.album = photoItem;
    }
   
}
