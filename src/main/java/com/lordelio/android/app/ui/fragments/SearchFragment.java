/*
 * Search variant of the post list. It pins the section to type 12, group "1", swaps in
 * search-specific scroll, side and list controllers, and keeps its SearchPostListController to
 * save and restore that controller's state. Posts load through the parent logic only on
 * recreation; a fresh fragment just disables pull-to-refresh and updates the empty view.
 */
package com.lordelio.android.app.ui.fragments;

import android.os.Bundle;

import unnamed.AppManager;
import unnamed.BasePostListLoader;
import unnamed.PostListEventController;
import unnamed.PostListLoadingPresenter;
import unnamed.PostListSearchPresenter;
import unnamed.ScrollController;
import unnamed.SearchPostListController;

public class SearchFragment extends PostListFragment {
    
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }
    
    private static AppManager appSettings = AppManager.getInstance();
    
    private SearchPostListController adapter;
    
    private boolean restored2 = false;
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The parent's argument handling runs only when restoring; on a fresh creation the
        // parent's restored and forceReload flags keep their false defaults.
        updateSection(12, "1", null);
        if (savedInstanceState != null) {
            super.onPostCreate(savedInstanceState);
            restored2 = true;
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller's state is written into the same bundle as the parent's keys.
        if (adapter != null) {
            adapter.saveState(outState);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (adapter != null && savedInstanceState != null) {
            adapter.restoreState(savedInstanceState);
        }
    }
    
    @Override
    protected void loadInitialPosts() {
        getPullToRefreshView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        getScrollController().updateEmptyView();
        // restored2 is set only by a recreation in onPostCreate, so a fresh search fragment loads
        // no posts here.
        if (restored2) {
            super.loadInitialPosts();
        }
    }

    @Override
    protected ScrollController createScrollController() {
        return new PostListLoadingPresenter();
    }
    
    @Override
    protected BasePostListLoader createListController() {
        return adapter = new SearchPostListController(getListState(), getDataStoreInstance(), appSettings.getPostListBus(getListState()));
    }
    
    @Override
    protected PostListEventController createSideController() {
        return new PostListSearchPresenter();
    }
    
    @Override
    public boolean isTabSelected() {
        return true;
    }
}
