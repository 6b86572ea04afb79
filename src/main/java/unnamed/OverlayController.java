package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * Remembers which post the list showed at its top (on pause, and after the overlay moved the list
 * to its page) and scrolls back to it when the list is shown again.
 */
public class OverlayController extends PostListFragmentHolder {

    /** No post was remembered. */
    public static final int RESTORE_NONE = 0;
    /** The list is back at the remembered post. */
    public static final int RESTORE_DONE = 1;
    /** The remembered post is no longer in the list. */
    public static final int RESTORE_NOT_FOUND = 2;

    /**
     * When nothing was restored the list stays at its top, and its first rows need loading.
     */
    public static boolean needsReload(int restoreResult) {
        return restoreResult != RESTORE_DONE;
    }

    public int restore() {
        if (getFragment() == null) {
            return RESTORE_NONE;
        }
        PostListState state = getFragment().getListState();
        if (state.currentPostId == null) {
            return RESTORE_NONE;
        }
        int index = getFragment().getPostIndex(state.currentPostId);
        if (index < 0) {
            return RESTORE_NOT_FOUND;
        }
        ListView listView = getFragment().getListView();
        int offset = listView.getHeight() * state.offsetPercent / 100;
        listView.setSelectionFromTop(getFragment().getAdapterBinder().fromAdapterIndex(0, index), offset);
        return RESTORE_DONE;
    }

    /**
     * Keeps the post at the top of the list and how far its row stands from the list's top.
     */
    public void pause() {
        if (getFragment() == null || getFragment().getView() == null) {
            return;
        }
        ListView listView = getFragment().getListView();
        int first = listView.getFirstVisiblePosition();
        PostItem item = getFragment().getPostItemAt(getFragment().getAdapterBinder().toAdapterIndex(first, 0));
        if (item != null) {
            PostListState state = getFragment().getListState();
            state.currentPostId = item.getId();
            View row = listView.getChildAt(0);
            state.offsetPercent = (row == null || listView.getHeight() == 0) ? 0 : row.getTop() * 100 / listView.getHeight();
        }
    }

    /**
     * Forgets the remembered post, so the list is shown again from its top.
     */
    public void reset() {
        if (getFragment() != null) {
            getFragment().getListState().currentPostId = null;
            getFragment().getListState().offsetPercent = 0;
        }
    }

    public void onPageSwitch() {
        pause();
    }
}
