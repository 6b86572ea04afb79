/*
 * Tracks a list's scroll state and visible range, both set by the caller, and turns them into a
 * prefetch mode for each item position.
 */
package unnamed;

import android.widget.AbsListView;

public class ScrollState {

    public int scrollMode = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public int firstVisible;
    public int lastVisible;

    // Returns a prefetch mode for a position:
    // 3 - position is offscreen while flinging
    // 0 - otherwise
    public int getPrefetchMode(int position) {
        int prefetchMode = 0;
        if (!isActive()) {
            prefetchMode = 0;
        } else if (scrollMode == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            prefetchMode = 0;
        } else if (scrollMode == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // e.g. with firstVisible 10 and lastVisible 15, position 20 gives 3 and position 12
            // gives 0; setting CacheKeys.prefetchDisabled makes every position 0.
            if ((firstVisible > position || position > lastVisible) && !CacheKeys.prefetchDisabled) {
                prefetchMode = 3;
            }
        }
        return prefetchMode;
    }

    public boolean isActive() {
        return scrollMode != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }

    /**
     * Must be called as the list scrolls, otherwise getPrefetchMode compares against a stale
     * range.
     */
    public void updateVisibleRange(AbsListView listView) {
        firstVisible = listView.getFirstVisiblePosition();
        lastVisible = listView.getLastVisiblePosition();
    }
}
