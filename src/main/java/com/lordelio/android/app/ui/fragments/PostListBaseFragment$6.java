/*
 * Pull-to-refresh listener. It logs the gesture, redraws the adapter, asks the list loader for a
 * manual refresh and shows the loading state. It then logs the refresh with the item count held at
 * that moment and calls the fragment's onRefreshed hook.
 */
package com.lordelio.android.app.ui.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import unnamed.Logger;

class PostListBaseFragment$6 implements PullToRefreshBase.OnRefreshListener<ListView> {
   final PostListBaseFragment fragment;

    PostListBaseFragment$6(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        Logger.logListAction(fragment.getListState(), "pull-to-refresh");
        fragment.onRefreshComplete();
        fragment.listController.onManualRefresh();
        fragment.scrollController.showLoadingState();
        Logger.logRefresh(fragment.getListType(), fragment.listState.getFullKey(), PostListBaseFragment.getDataStore(fragment).getItemCount());
        fragment.onRefreshed();
    }
}
