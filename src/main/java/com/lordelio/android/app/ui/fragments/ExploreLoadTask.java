/*
 * Loads every account from DataController in the background. When it completes, it gives them to
 * the fragment's adapter, ends the pull-to-refresh animation and resets the bottom bar to the idle
 * font size. It reads the fragment's package-private fields directly, so listView must already be
 * set by the time results arrive.
 */
package com.lordelio.android.app.ui.fragments;

import unnamed.AsyncTask2;
import unnamed.DataController;
import unnamed.UserProfile;

class ExploreLoadTask extends AsyncTask2<Void, UserProfile[]> {
    final ExploreListFragment fragment;

    ExploreLoadTask(ExploreListFragment fragment) {
        super();
        this.fragment = fragment;
        
    }

    @Override
    protected UserProfile[] doInBackground(Void... params) {
        return DataController.getInstance().getAllAccounts();
    }

    @Override
    protected void onPostExecute(UserProfile[] result) {
        fragment.adapter.setItems(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.onRefreshComplete();
        fragment.updateBottomBar(false);
    }
}
