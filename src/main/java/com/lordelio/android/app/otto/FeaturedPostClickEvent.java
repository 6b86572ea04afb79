/*
 * Event that keeps the FeaturedListItem reference passed to its constructor in a public field.
 */
package com.lordelio.android.app.otto;

import unnamed.FeaturedListItem;

public class FeaturedPostClickEvent {
    public FeaturedListItem featuredPost;
    public FeaturedPostClickEvent(FeaturedListItem featuredPost) {
        this.featuredPost = featuredPost;
    }
}
