/*
 * Runs on the UI thread by way of invalidateTiles and starts a throttled update of the visible
 * items. The null check covers scrollController being cleared in onDestroy, and errors are logged
 * rather than thrown.
 */
package com.lordelio.android.app.ui.fragments;

import unnamed.Logger;

class PostListBaseFragment$9 implements Runnable {
   final PostListBaseFragment fragment;

    PostListBaseFragment$9(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.scrollController != null) {
                fragment.scrollController.updateVisibleItemsThrottled();
            }
        } catch (Exception exception) {
            Logger.error((new StringBuilder()).append("invalidateRunnable: invalidateTilingView() ").append(exception.getMessage()).toString());
        }
    }
}
