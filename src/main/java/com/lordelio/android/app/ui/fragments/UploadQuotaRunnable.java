/*
 * Runs on the thread of the handler passed to CheckUploadQuotaRunnable and replaces the fragment's
 * featured list with the loaded items. It returns early if the card adapter, the list wrapper or
 * postList is missing. Then it wraps each item as a PostTextModel, preloads its image by key and
 * appends it. Items of type 1 are also added to the comment thread as PostItems when a thread
 * exists.
 */
package com.lordelio.android.app.ui.fragments;

import java.util.Iterator;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.FeaturedListItem;
import unnamed.CommentThread;
import unnamed.InfiniteFooterAdapter;
import unnamed.ImageLoaderHelper;
import unnamed.PostTextModel;
import unnamed.PostItem;

class UploadQuotaRunnable implements Runnable {
    final CheckUploadQuotaRunnable parent;
    final List items;

    UploadQuotaRunnable(CheckUploadQuotaRunnable parent, List items) {
        super();
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        if (parent.fragment.adapter == null) {
            return;
        }
        final InfiniteFooterAdapter wrapper = parent.fragment.getListAdapterWrapperInstance();
        if (wrapper == null) return; 
        if (parent.fragment.postList == null) return;
        CommentThread thread = parent.fragment.getCommentThread();

        // Clearing first makes each run replace the list rather than append to it; an empty items
        // list leaves the carousel empty.
        parent.fragment.postList.clear();

        FeaturedListItem item;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            item = (FeaturedListItem) iterator.next();
            if (item.getItemType().intValue() == 1) {
                if (thread != null) thread.add(new PostItem(item.getPost()));
            }
            PostTextModel model = new PostTextModel(item);
            ImageLoaderHelper.preloadImage(model.getKey(),
                    ImageLoader.getInstance());
            parent.fragment.postList.add(model);
        }
        // Both the carousel's card adapter and the outer wrapper are notified, so the carousel and
        // the list around it redraw.
        parent.fragment.adapter.notifyDataSetChanged();
        wrapper.notifyDataSetChanged();
    }
}
