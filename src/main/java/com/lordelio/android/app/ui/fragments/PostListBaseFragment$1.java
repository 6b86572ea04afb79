/*
 * Click handler for the new-post indicator. It posts the same AbReloadClickedEvent that
 * onReloadRequested sends, then logs the tap with the fragment's list state and list type.
 */
package com.lordelio.android.app.ui.fragments;

import android.view.View;

import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;

import unnamed.EventBus;
import unnamed.Logger;

public class PostListBaseFragment$1 implements View.OnClickListener {
   final PostListBaseFragment fragment;

    PostListBaseFragment$1(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefaultBus().post(new AbReloadClickedEvent());
        Logger.logEvent("PostList", "TapNewPostIndicator", fragment.getListState());
        Logger.traceValue("1", fragment.getListType());
    }
}
