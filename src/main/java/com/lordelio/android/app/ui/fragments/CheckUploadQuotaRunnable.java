/*
 * Runs on a worker thread and loads the featured list through the data controller of
 * HotPostListFragment's shared AppManager.
 */
package com.lordelio.android.app.ui.fragments;

import android.os.Handler;

import java.util.List;

class CheckUploadQuotaRunnable implements Runnable {
    final HotPostListFragment fragment;
    final Handler handler;

    CheckUploadQuotaRunnable(HotPostListFragment fragment, Handler handler) {
        super();
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        final List items = HotPostListFragment.bus.getDataController().loadFeaturedListWithRefs();
        // The handler was created on the calling thread in checkUploadQuota, so
        // UploadQuotaRunnable applies the items there.
        handler.post(new UploadQuotaRunnable(this, items));
    }
}
