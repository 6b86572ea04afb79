/*
 * Recycler listener that hands each list row moved to the scrap heap to the fragment's
 * viewRecycler for scheduled recycling.
 */
package com.lordelio.android.app.ui.fragments;

import android.view.View;

class PostListBaseFragment$2 implements android.widget.AbsListView.RecyclerListener {
    final PostListBaseFragment fragment;

    PostListBaseFragment$2(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        fragment.viewRecycler.scheduleRecycle(view);
    }
}
