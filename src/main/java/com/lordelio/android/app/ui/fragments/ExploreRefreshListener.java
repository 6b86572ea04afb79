/*
 * Forwards a pull-to-refresh gesture on the explore list to the fragment's reloadExplore.
 */
package com.lordelio.android.app.ui.fragments;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExploreRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ExploreListFragment fragment;

    ExploreRefreshListener(ExploreListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.reloadExplore();
    }
}
