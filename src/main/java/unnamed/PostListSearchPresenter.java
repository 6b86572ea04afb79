/*
 * Connects search events to the search list controller and to the list state's pageIndex, then
 * asks the scroll controller to redraw the empty area. A new query clears the items and sets
 * pageIndex 2. An initial load that ends with no items sets pageIndex 3.
 */
package unnamed;

import com.lordelio.android.app.otto.actionbar.AbSearchBeginEvent;
import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;

public class PostListSearchPresenter extends PostListEventController {

    /**
     * Casts the fragment's list controller, so it throws ClassCastException when that controller
     * is not a SearchPostListController.
     */
    private SearchPostListController refreshFooter() {
        return (SearchPostListController) getFragment().getListController();
    }

    /**
     * The current item count becomes the sequence passed on; for example, 20 loaded items give
     * "20".
     */
    @Override
    protected void reloadPostList() {
        getFragment().getListState().dirty = true;
        getFragment().getListAdapterWrapperInstance().showFooter();
        int cnt = getFragment().getDataStoreInstance().getItemCount();
        getFragment().getListController().onQueryChanged(cnt + "");
    }


    @Subscribe
    public void onAbSearchBegin(AbSearchBeginEvent event) {
        SearchPostListController c = refreshFooter();
        if (c != null) {
            getFragment().getDataStoreInstance().clearItems();
            c.setQuery(event.query);
            c.onManualRefresh();
            // The query is also stored as the list state's tag.
            getFragment().getListState().tag = event.query;
            getFragment().getListState().pageIndex = 2;
            getFragment().getScrollController().updateEmptyView();
        }



    }

    @Override
    @Subscribe
    public void onPostListInitFinish(PostListInitFinishEvent event) {
        super.onPostListInitFinish(event);
        // Determine the search message
        if (getFragment().getAdapter().getCount() == 0) {
            getFragment().getListState().pageIndex = 3;
        }
        getFragment().getScrollController().updateEmptyView();
    }

}
