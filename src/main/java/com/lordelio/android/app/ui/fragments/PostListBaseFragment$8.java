/*
 * Redraw task, run every two seconds on the timer thread. While the fragment is visible, attached
 * and its tab is selected, it calls invalidateTiles, which moves the work onto the UI thread.
 */
package com.lordelio.android.app.ui.fragments;

import java.util.TimerTask;

class PostListBaseFragment$8 extends TimerTask {
   final PostListBaseFragment fragment;

    PostListBaseFragment$8(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        if (fragment.isVisible() && fragment.getActivity() != null && fragment.isTabSelected()) {
            fragment.invalidateTiles();
        }
    }
}
