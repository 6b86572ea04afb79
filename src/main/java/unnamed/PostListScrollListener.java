/*
 * Reacts to list scrolling by tracking a three-value scroll mode, refreshing and preloading
 * through the fragment's tile controller, throttling per-item dispatch, and asking for more posts
 * near the end of the list. onScroll and onScrollStateChanged both return early unless
 * isSuspended() is true. When the scroll state reports itself active after a state change, only
 * the throttled visible-item update and a non-forced preload run; otherwise rows are dispatched,
 * pending posts applied and the center video chosen for playback. Load-more requests go out on the
 * bus for the current list state, throttled while that state is dirty.
 */
package unnamed;

import android.os.Build;
import android.widget.AbsListView;

import com.lordelio.android.app.otto.postlist.PostListLoadMoreRequiredEvent;

public class PostListScrollListener extends PostListFragmentHolder implements AbsListView.OnScrollListener {
    private static AppManager config = AppManager.getInstance();

    private ScrollState scrollState = new ScrollState();
    public ScrollState getScrollState() {
        return scrollState;
    }

    /**
     * Fires when fewer than six rows remain past the screen: first 20, visible 5 and total 30
     * gives 31 > 30, so a request is sent. A dirty list state blocks repeats within 5000 ms of the
     * last request; a clean state sends on every qualifying call.
     */
    protected void checkLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!getFragment().getScrollController().canLoadMore()) {
            return;
        }

        if (firstVisibleItem + visibleItemCount + 6 > totalItemCount) {
            long now = Clock.now();
            boolean dirty = getFragment().getListState().dirty;
            if (dirty && now - lastLoadMoreTime <= 5000) {
                return;
            }

            lastLoadMoreTime = now;
            PostListState state = getFragment().getListState();
            if (state == null) {
                Logger.logError("state is null");
            }
            if (state.getGroupId() == null || state.getListType() == 0) {
                Logger.logError("wrong list state: " + state.getGroupId() + "-" + state.getListType());
            }
            config.getPostListBus(state).post(new PostListLoadMoreRequiredEvent());
        }
    }

    private long lastScrollCheck = 0;
    private long lastLoadMoreTime = 0;
    @Override
    public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!isSuspended()) {
            return; // do NOT track state when the view is dismissed.
        }
        long now = Clock.now();

        // Being at the top, or within one row of the end, resets the mode to 0 and applies pending
        // posts.
        if (firstVisibleItem == 0 || (firstVisibleItem + visibleItemCount + 1 >= totalItemCount)) {
            scrollState.scrollMode = 0;
            getFragment().getTileController().refreshList();
        }

        now = Clock.now();
        getFragment().getScrollController().updateVisibleItemsThrottled();

        AppSettings pref = config.getSettings();
        // When settings are enabled, the first visible item is dispatched at most once per 200 ms.
        if (pref.isEnabled()) {
            long timeout = 200;
            if (now - lastScrollCheck > timeout) {
                lastScrollCheck = now;
                getFragment().getTileController().dispatchItem(firstVisibleItem, 0);
            }
        }

        checkLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!isSuspended()) {
            return; // do NOT track state when the view is dismissed.
        }
        switch (scrollState) {
            // Scroll modes used here are 0 idle, 1 touch scrolling and 2 fling; flinging also
            // records the visible range.
            case SCROLL_STATE_IDLE:
                this.scrollState.scrollMode = 0;
                // Run GC on IDLE : immediately after list stop scrolling
                System.gc();
                break;
            case SCROLL_STATE_FLING:
                this.scrollState.updateVisibleRange(view);
                this.scrollState.scrollMode = 2;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.scrollState.scrollMode = 1;
                break;
        }

        PostListController controller = getFragment().getTileController();
        getFragment().getScrollController().updateVisibleItemsThrottled();

        // A non-forced preload runs on every state change, subject to the one-second throttle in
        // preloadAsync().
        controller.preloadFromView(view, false);

        if (this.scrollState.isActive()) {
            if (Build.VERSION.SDK_INT < 14) {
            }
            return;
        }

        // Reached only when the scroll state is not active: rows are dispatched, pending posts
        // applied and a video chosen for playback.
        int firstPosition = view.getFirstVisiblePosition();
        if (config.getSettings().isEnabled()) {
            getFragment().getTileController().dispatchRow(firstPosition);
        }

        controller.refreshList();
        controller.playVisibleItem();
    }

}
