/*
 * Scroll listener that trims the shared image cache once each time the list scrolls away from its
 * top rows.
 */
package unnamed;

import android.widget.AbsListView;

import com.lordelio.android.app.ui.fragments.HotPostListFragment;

public class HotPostListScrollListener extends PostListScrollListener {


    private boolean atTop = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // atTop latches while the first visible row is 0 to 2, and the first scroll past row 2
        // clears it and trims, e.g. first rows 1, 3, 5 trim once, at 3.
        if (firstVisibleItem <= 2) {
            atTop = true;
        }
        if (firstVisibleItem > 2 && atTop) {
            atTop = false;
            HotPostListFragment fragment = (HotPostListFragment) getFragment();

            ImageCacheManager.getInstance().trimCache();
        }
    }


}
