/*
 * Posts a ListStopEvent, keyed by the list state's short key, through the shared app controller.
 * cancelRefresh runs it one second later.
 */
package com.lordelio.android.app.ui.fragments;

import com.lordelio.android.app.otto.ListStopEvent;

class PostListBaseFragment$5 implements Runnable {
   final PostListBaseFragment fragment;

    PostListBaseFragment$5(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        PostListBaseFragment.appController.post(new ListStopEvent(fragment.getListState().getShortKey()));
    }
}
