/*
 * Posts a ListStartEvent, keyed by the list state's short key, through the shared app controller.
 * scheduleRefresh runs it one second later.
 */
package com.lordelio.android.app.ui.fragments;

import com.lordelio.android.app.otto.ListStartEvent;

class PostListBaseFragment$4 implements Runnable {
   final PostListBaseFragment fragment;

    PostListBaseFragment$4(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        PostListBaseFragment.appController.post(new ListStartEvent(fragment.getListState().getShortKey()));
    }
}
