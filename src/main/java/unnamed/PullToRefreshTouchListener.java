/*
 * Touch listener for a HotPostListFragment. It turns pull-to-refresh off while a touch is under
 * way and sets it back to pull-from-start once the touch ends or is cancelled. It returns false,
 * so the touched view still handles every event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.ui.fragments.HotPostListFragment;

public class PullToRefreshTouchListener implements View.OnTouchListener {
    final HotPostListFragment fragmentRef;


    private PullToRefreshTouchListener(HotPostListFragment fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    /**
     * The second argument is ignored.
     */
    public PullToRefreshTouchListener(HotPostListFragment fragmentRef, Object marker) {
        this(fragmentRef);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Nothing changes while the fragment has no pull-to-refresh view.
        PullToRefreshListView pullToRefreshView = this.fragmentRef.getPullToRefreshView();
        if (pullToRefreshView != null) {
            // pulling stays disabled until the touch is released or cancelled
            if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
        return false;
    }
}
