/*
 * Handles rows dismissed from a PostListBaseFragment list. Each dismissed item's row id is flagged
 * through DataController.setAccountFlag. The indices are then removed from the fragment's data
 * store, the adapter is refreshed, and the selection moves to just after the last flagged
 * position.
 */
package unnamed;

import android.widget.ListView;

import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

public class SelectionListener
implements DismissCallback {
    final PostListBaseFragment fragmentRef;

    private SelectionListener(PostListBaseFragment fragmentRef) {
        this.fragmentRef = fragmentRef;
    }

    public SelectionListener(PostListBaseFragment fragmentRef, Object marker) {
        this(fragmentRef);
    }

    @Override
    public void onDismiss(ListView listView, int[] indexs) {
        int lastPos = -1;
        for (int idx = 0; idx < indexs.length; ++idx) {
            int position = indexs[idx];
            PostItem item = PostListBaseFragment.getDataStore(this.fragmentRef).getItem(position);
            if (item != null) {
                DataController.getInstance().setAccountFlag(item.data.rowId, true);
                lastPos = position;
            }
        }
        PostListBaseFragment.getDataStore(this.fragmentRef).removeIndices(indexs);
        PostListBaseFragment.getListAdapterWrapper(this.fragmentRef).notifyDataSetChanged();
        // lastPos is the last index in array order that had an item, not the largest one: indices
        // {5, 2} select 3. With no items found or a null list view, the selection is left alone.
        if (lastPos >= 0 && listView != null) {
            listView.setSelection(lastPos + 1);
        }
    }
}
