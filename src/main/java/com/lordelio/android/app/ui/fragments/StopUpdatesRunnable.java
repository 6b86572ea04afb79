/*
 * Asks CacheManager to load featured posts with -1 as the argument; HotPostListFragment posts it
 * one second after activity creation and after each refresh.
 */
package com.lordelio.android.app.ui.fragments;

import unnamed.CacheManager;

public class StopUpdatesRunnable implements Runnable {
    final HotPostListFragment fragment;

    StopUpdatesRunnable(HotPostListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CacheManager.getInstance().loadFeaturedPosts(-1L);
    }
}
