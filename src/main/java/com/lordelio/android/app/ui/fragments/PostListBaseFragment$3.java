/*
 * Delayed task posted on tab reselection. It starts playback of the visible item only if the tab
 * is still selected and tileController exists.
 */
package com.lordelio.android.app.ui.fragments;

class PostListBaseFragment$3 implements Runnable {
   final PostListBaseFragment fragment;

    PostListBaseFragment$3(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        if (fragment.isTabSelected() && fragment.tileController != null) {
            fragment.tileController.playVisibleItem();
        }
    }
}
