/*
 * Reuses the section-list screen to host search. onCreateFragment is overridden, so
 * SectionListActivity's create flow installs a SearchFragment under the tag "search" instead of a
 * post list.
 */
package com.lordelio.android.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordelio.android.app.ui.fragments.SearchFragment;

import unnamed.AppManager;
import unnamed.Logger;

public class SearchActivity extends SectionListActivity {
    private static final String TAG = "SearchActivity";
    private static final boolean DEBUG = false;
    private static AppManager appController = AppManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreateFragment() {
        Logger.logEvent("Navigation", "ViewSearch");
        Logger.trackSearch();
        SearchFragment fragment = SearchFragment.newInstance();
        this.switchContent(fragment, false, "search");
        return fragment;
    }

    @Override
    protected boolean shouldLogGAScreen() {
        return false;
    }

    @Override
    protected boolean showSlidingMenu() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logScreen("Search");
    }

}
