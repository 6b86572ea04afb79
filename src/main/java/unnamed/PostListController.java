/*
 * Keeps a post list fragment's display in step with its data: applying pending posts, syncing the
 * adapter's enabled flag with new-post state, preloading images and videos ahead of the scroll
 * position, and choosing which visible video post plays. attach() caches the fragment's data
 * store, scroll listener, position mapper, adapter wrapper and view delegate, and detach() clears
 * them, so the cached-field methods must run while attached. Positions go through the fragment's
 * adapter binder, which turns a first visible position and an offset into a data index and back.
 * Scroll events from the scroll listener drive refreshList(), preloadFromView(),
 * dispatchRow()/dispatchItem() and playVisibleItem().
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

public class PostListController  extends PostListFragmentHolder {

    /**
     * Shared singleton read for account, config and settings values.
     */
    private static AppManager config = AppManager.getInstance();
    BaseActivity activity;
    PostListState state;
    PostListDataManager postData;
    PostListScrollListener scrollListener;
    PositionMapper layout;
    InfiniteFooterAdapter adapterHolder;
    CompositePostDelegate imageHelper;

    @Override
    public void attach(PostListBaseFragment fragment) {
        super.attach(fragment);

        this.activity = fragment.getBaseActivity();
        state = fragment.getListState();
        postData = fragment.getDataStoreInstance();
        scrollListener = fragment.getScrollListener();
        layout = fragment.getAdapterBinder();
        adapterHolder = fragment.getListAdapterWrapperInstance();
        imageHelper = fragment.getViewRecycler();
    }

    @Override
    public void detach(){
        super.detach();

        activity = null;
        state = null;
        postData = null;
        scrollListener = null;
        layout = null;
        adapterHolder = null;
        imageHelper = null;
    }

    /**
     * Does nothing unless the fragment is ready and the data store has pending posts; after
     * applying them it redraws the adapter and forces a preload that bypasses the one-second
     * throttle.
     */
    public void refreshList() {
        if (isFragmentReady()) {
            if (postData.hasPendingPosts()) {
                postData.applyPendingPosts();

                getFragment().getAdapter().notifyDataSetChanged();
                ListView listView = getFragment().getListView();
                preloadFromView(listView, true);
            }
        }
    }

    public void reload() {
        refreshListState();
    }

    /**
     * The inner adapter is enabled exactly when the list state has new posts, and it is redrawn
     * only when that flag changes.
     */
    public void syncAdapterState() {
        PostListAdapter adapter = adapterHolder.getInnerAdapter();

        boolean show = getFragment().getListState().hasNewPosts;
        if (adapter.isEnabled() != show) {
            adapter.setEnabled(show);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The wrapper shows loading only for logged-in users; for logged-out users the per-item states
     * are reset and redrawn before the adapter is synced and visible items are rebound.
     */
    public void refreshListState() {
        final UserSettings user = config.getAccount();
        getFragment().getListAdapterWrapperInstance().setLoading(user.isLoggedIn());

        if (!user.isLoggedIn()) {
            postData.resetItemStates();
            getFragment().getAdapter().notifyDataSetChanged();
        }

        syncAdapterState();

        getFragment().getScrollController().bindVisibleItems();

    }

    /**
     * Time of the last preload start, used to throttle non-forced preloads.
     */
    private long lastPreloadTime = 0;
    public void preloadFromView(AbsListView view, boolean force) {
        // The last visible position serves as the starting point, so preloading looks from the
        // bottom of the screen onward.
        preloadAsync(view.getLastVisiblePosition(), force);
    }

    /**
     * Prepare all data so the view is faster to load
     */
    public void preloadAsync(final int firstPosition, final boolean force) {
        // A non-forced call within 1000 ms of the previous start is dropped: with the last start
        // at 5000 and now at 5600, the 600 ms gap returns early, while at 6100 it proceeds and
        // records 6100. Forced calls always proceed and reset the timer.
        if (!isSuspended()) {
            return;
        }

        long now = Clock.now();
        if (!force) {
            if (now - lastPreloadTime < 1000) {
                // too soon; just ignore
                return;
            }
        }
        lastPreloadTime = now;

        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    // Exceptions from the background preload are logged and swallowed so they
                    // never escape the AsyncTask.
                    preloadImages(firstPosition, force);
                } catch (Exception e) {
                    Logger.logException("PostListActionController-asyncPreDownload", e);
                }
                return null;
            }
        }.execute();
    }

    // request images of the next posts in the list
    final void preloadImages(int firstPosition, boolean force) {
        // Walks up to 12 offsets from firstPosition, stopping at a negative or out-of-range index,
        // and ends the whole pass at the first item with no post or a placeholder.
        if (!isSuspended()) {
            return;
        }

        long now = Clock.now();
        int postCount = getFragment().getDataStoreInstance().getItemCount();
        boolean longPostMode = state.longPostMode;
        int downloadColumnCount = config.getConfig().preloadLimit;

        int maxActive = 12;
        for (int i = 0; i < maxActive; i++) {
            // The fragment can be detached while this runs on the background thread, so it is
            // checked on each pass.
            if (getFragment() == null) {
                return;
            }
            int idx = getFragment().getAdapterBinder().toAdapterIndex(firstPosition, i);
            if (idx < 0) {
                break;
            }
            if (idx >= postCount) {
                break;
            }
            PostItem item = getFragment().getDataStoreInstance().getItem(idx);
            Post post = item.data;

            if (post == null) {
                return;
            }
            if (item.isPlaceholder()) {
                return;
            }

            // cool down period
            if (now - item.replyCount > 1000 * 10) {
                if (item.timestamp < state.lastRefreshTime) {
                    item.timestamp = 0; // reset it back
                    item.replyCount = now;
                    // Long-post mode asks for full images; otherwise thumbnails are enough.
                    if (longPostMode) {
                        ImageRequester.requestFullImage(post);
                    } else {
                        ImageRequester.requestThumbnail(post);
                    }
                }
            }
        }
        if (getFragment().isUploadEnabled()) {
            // find visible videos and preload them
            preloadGifs(firstPosition);
        }
    }

    /**
     * Requests video data for the three items at offsets 1 to 3 from firstPosition, only when the
     * fragment's tab is selected and uploads are enabled; offset 0 is skipped, and null items are
     * passed over.
     */
    public void preloadGifs(int firstPosition) {
        PostListBaseFragment fragment = getFragment();
        if (fragment == null || !fragment.isTabSelected()) {
            return;
        }

        if (!fragment.isUploadEnabled()) {
            return;
        }

        PositionMapper layout = fragment.getAdapterBinder();
        PostListDataManager dataStore = fragment.getDataStoreInstance();
        for (int i = 1; i < 4; i++) {
            int idx = layout.toAdapterIndex(firstPosition, i);
            PostItem item = dataStore.getItem(idx);
            if (item == null) {
                continue;
            }

            if (item.isVideoPost()) {
                ImageRequester.requestVideo(item.data);
            }
        }
    }

    /**
     * Finds the video post crossing the vertical center of the screen and hands it
     * to the view delegate; the other visible video posts are handed over as well.
     * @return Whether a post has been found
     */
    public boolean playVisibleItem() {
        PostItem playableItem = null;
        View selectedView = null;
        boolean found = false;
        // Returns false without scanning on API levels below 14, an unselected tab, disabled
        // preload or disabled autoplay.
        if (getFragment() == null || !getFragment().isTabSelected() || Build.VERSION.SDK_INT < 14) {
            return found;
        }

        if (!config.getSettings().isPreloadEnabled()) {
            return found;
        }
        if (config.getSettings().isAutoplayDisabled()) {
            // ignore auto play
            return found;
        }

        ListView listView = getFragment().getListView();
        if (listView == null) {
            return found;
        }
        PositionMapper layout = getFragment().getAdapterBinder();
        PostListDataManager dataStore = getFragment().getDataStoreInstance();

        int firstPosition = listView.getFirstVisiblePosition();
        int rowCount = listView.getChildCount();

        // find the post that is closest to the center line
        int scanLine = config.getConfig().screenHeight / 2;
        // Because the loop stops at the first match, only qualifying rows above the chosen one
        // reach onViewAttached; rows below it are not visited.
        for (int row = 0; row < rowCount; row++) {
            if (found) {
                break;
            }
            int idx = layout.toAdapterIndex(firstPosition, row);
            if (!layout.isValidPosition(idx)) {
                continue;
            }

            PostItem item = dataStore.getItem(idx);
            if (!item.isVideoPost()) {
                continue;
            }

            // Video posts whose favoriteCount is 1 are skipped while the list has new posts, the
            // same filter updateVisibleItems uses.
            if (item.data.favoriteCount == 1 && getFragment().getListState().hasNewPosts) {
                continue;
            }

            View v = listView.getChildAt(row);
            int s = v.getTop();     // start index
            int e = v.getBottom();  // end index
            if (s <= scanLine && e >= scanLine) {	// inside center line !
                playableItem = item;
                selectedView = v;
                found = true;
                break;
            } else {
                imageHelper.onViewAttached(v, item);
            }
        }


        if (found) {
            // The chosen row goes to onViewDetached, the opposite call from the rows passed over
            // above it.
            imageHelper.onViewDetached(selectedView, playableItem);
        }
        return found;
    }

    /**
     * Only when settings are enabled, updates the comment thread for the first five rows from the
     * top visible position.
     */
    public void checkPreload() {
        if (config.getSettings().isEnabled()) {
            int firstPosition = getFragment().getListView().getFirstVisiblePosition();
            dispatchRow(firstPosition);
        }
    }

    public void dispatchRow(int firstPosition) {
        for (int i = 0; i < 5; i++) {
            dispatchItem(firstPosition, i);
        }
    }

    public void dispatchItem(int firstPosition, int i) {
        int idx = getFragment().getAdapterBinder().toAdapterIndex(firstPosition, i);
        PostItem item = getFragment().getDataStoreInstance().getItem(idx);

        CommentThread commentThread = getFragment().getCommentThread();
        // Items are handed on only when the fragment has a comment thread.
        if (commentThread != null) {
            commentThread.updateItem(item);
        }
    }

    /**
     * An unknown key is ignored.
     */
    public void refreshItem(String postId) {
        PostItem item = postData.getItemByKey(postId);
        if (item != null) {
            item.refreshCache();
        }
    }

    public void onImageDownloaded(String postId, double progress) {
        if (isFragmentReady()) {
            PostItem item = postData.getItemByKey(postId);

            // TODO this find() could throw a ClassCastException
            try {
                View view = findPostView(postId);
                if (view != null && item != null) {
                    imageHelper.updateProgress(view, item, progress);
                }
            } catch (ClassCastException e) {
                // The positions are recomputed here only to put them into the warning, along with
                // the view type, item count and whether the item was missing.
                int firstPosition = getFragment().getListView().getFirstVisiblePosition();
                int dataIndex = postData.indexOfKey(postId);
                int columnIndex = getFragment().getAdapterBinder().fromAdapterIndex(firstPosition, dataIndex);
                int vt = imageHelper.viewTypeFor(item);
                Logger.logWarning("onImageDownloadCallback: " + e.getMessage() + " " + postId + " ~ " + firstPosition + ";" + dataIndex + ";" + columnIndex + ";" + vt + ";" + postData.getItemCount() + ";" + (item == null) + "; " + Log.getStackTraceString(e));
            }
        }
    }

    public View findPostView(String postId){
        ListView listView = getFragment().getListView();
        int firstPosition = listView.getFirstVisiblePosition();
        int dataIndex = postData.indexOfKey(postId);
        // Converts the data index back to a child index of the list view; anything outside the
        // current children means the post is off screen and yields null.
        int columnIndex = getFragment().getAdapterBinder().fromAdapterIndex(firstPosition, dataIndex);
        if (columnIndex < 0 || columnIndex >= listView.getChildCount()) {
            return null;
        }
        View v = listView.getChildAt(columnIndex);
        return v;
    }

    /**
     * Hands every visible video post view to the view delegate.
     */
    public void updateVisibleItems() {
        ListView listView = getFragment().getListView();
        if (listView == null) {
            return;
        }

        PositionMapper layout = getFragment().getAdapterBinder();
        PostListDataManager dataStore = getFragment().getDataStoreInstance();

        int firstPosition = listView.getFirstVisiblePosition();
        int rowCount = listView.getChildCount();
        for (int row = 0; row < rowCount; row++) {

            int idx = layout.toAdapterIndex(firstPosition, row);
            if (!layout.isValidPosition(idx)) {
                continue;
            }

            PostItem item = dataStore.getItem(idx);
            if (!item.isVideoPost()) {
                continue;
            }

            // Skips the same favoriteCount-equals-1 posts as playVisibleItem while new posts are
            // pending.
            if (item.data.favoriteCount == 1 && getFragment().getListState().hasNewPosts) {
                continue;
            }

            View v = listView.getChildAt(row);
            imageHelper.onViewAttached(v, item);
        }
    }

    /**
     * Play GIF and discard any other active inline MP4 player.
     *
     * @return true => successful otherwise false (e.g. locked)
     */
    public boolean tryShowPost(PostItem item, String from) {
        boolean posted = false;
        // Fixed items are never switched and return false; a busy item still switches but its
        // action is not logged again.
        if (!item.stateFlags.isFixed()) {
            if (!item.stateFlags.isBusy()) {
                // Track changes from not playing => playing
                PostListState state = getFragment().getListState();
                Logger.trackPostAction(state, from);
            }

            posted = true;

            // Playback is switched in the data store first, then the visible rows are rebound so
            // their views pick up the new playback state.
            getFragment().getDataStoreInstance().switchPlayback(item);
            getFragment().getScrollController().bindVisibleItems();
        }
        return posted;
    }
}
