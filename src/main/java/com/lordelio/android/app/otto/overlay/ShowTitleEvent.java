/*
 * Holds one PostItem, stored in a field named title, with no copy made.
 */
package com.lordelio.android.app.otto.overlay;

import unnamed.PostItem;

public class ShowTitleEvent {
    public PostItem title;
    
    public ShowTitleEvent(PostItem title) {
        this.title = title;
    }
   
}
