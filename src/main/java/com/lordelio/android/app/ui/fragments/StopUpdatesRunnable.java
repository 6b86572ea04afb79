package com.lordelio.android.app.ui.fragments;

public class StopUpdatesRunnable implements Runnable {
    final HotPostListFragment fragment;

    StopUpdatesRunnable(HotPostListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Reaches the task manager through the static bus rather than through the fragment.
     */
    @Override
    public void run() {
        HotPostListFragment.bus.getTaskManager().loadFeaturedPosts(-1L);
    }
}
