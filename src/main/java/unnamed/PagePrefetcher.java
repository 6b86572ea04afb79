/*
 * Prefetches post images ahead of the pager's current position on a background task, and requests
 * videos for the next few posts. startPrefetch runs prefetchPages off the main thread with force
 * set. Any exception is logged along with whether the host and the pager were null. The host comes
 * from ViewPresenter.attach, so after detach getHost returns null and the prefetch is skipped.
 */
package unnamed;

import android.os.AsyncTask;

public class PagePrefetcher  extends ViewPresenter {
    /**
     * Time of the last accepted pass; non-forced passes within 1000 ms of it are dropped.
     */
    private long lastLoadTime;

    public void startPrefetch() {
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... params) {
                try {
                    if(getHost() != null) {
                        prefetchPages(getHost().getViewPager().getCurrentItem(), 12, true);
                    }
                } catch (Exception e) {
                    Logger.logError("M - " + (getHost() == null ? "null" : "not") + "; pager - " + (getHost() == null ? "null" : getHost().getViewPager() == null ? "null" : "not"), e);
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    private void prefetchPages(int originalIndex, int count, boolean force) {
        long now = Clock.now();
        if (force || now - this.lastLoadTime >= 1000) {
            int index = originalIndex;
            // Positions 0 and 1 both start at item 1, so item 0 is never prefetched here.
            if (index < 1) {
                index = 1;
            }
            this.lastLoadTime = now;
            int pageSize = bus.getSettings().getPageSize();
            bus.flush();
            int postCount = getHost().getPostListManager().getItemCount();

            // Stops after count items or at the list end: index 5, count 12 and postCount 10 visit
            // items 5 to 9.
            for (int i = 0; i < count && index + i < postCount; i++) {
                PostItem item = getHost().getPostListManager().getItem(index + i);
                if (item != null) {
                    Post post = item.data;
                    // replyCount serves as the item's last prefetch time here. An item is skipped
                    // if it was prefetched within 10 s or its timestamp is not older than the
                    // list's last refresh.
                    if (post != null && now - item.replyCount > 10000 && item.timestamp < getHost().getPostListData().lastRefreshTime) {
                        item.timestamp = 0;
                        item.replyCount = now;
                        ImageRequester.prefetch(post);
                    }
                }
            }
        }
    }

    public void prefetchImages(int index) {
        // Covers the three items after index, from index+1 to index+3.
        for(int i = 1; i < 4; i++) {
            PostItem item = getHost().getPostListManager().getItem(index + i);
            if(item != null && item.isVideoPost()) {
                ImageRequester.requestVideo(item.data);
            }
        }
    }
}
