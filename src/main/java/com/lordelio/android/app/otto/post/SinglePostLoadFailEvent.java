package com.lordelio.android.app.otto.post;

/**
 * No fields: the single post could not be loaded.
 */
public class SinglePostLoadFailEvent {
    public SinglePostLoadFailEvent() {
    }
}
