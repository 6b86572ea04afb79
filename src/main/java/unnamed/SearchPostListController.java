/*
 * Search-backed list loader that keeps the current query and sends it to CacheManager.searchPosts
 * along with a scope bundle. A manual refresh searches from sequence "0", while onQueryChanged
 * continues from the sequence it is given. Both do nothing until a query has been set.
 */
package unnamed;

import android.os.Bundle;

public class SearchPostListController extends PostListLoader {

    private String query = "";
    /**
     * Set by setQuery and never reset here, so once any query is set, every later refresh or page
     * request runs a search.
     */
    private boolean queryChanged = false;

    public SearchPostListController(PostListState data, PostListDataManager store, Bus eventBus) {
        super(data, store, eventBus);
    }

    /**
     * savedState must be non-null. Restoring also counts as a query change, even when the stored
     * query is null.
     */
    public void restoreState(Bundle savedState) {
        setQuery(savedState.getString("query"));
    }

    public void saveState(Bundle outState) {
        outState.putString("query", query);
    }

    public void setQuery(String q) {
        query = q;
        queryChanged = true;
    }

    @Override
    public void onAutoRefresh() {
        // Only resets the count to 0; no search is started.
        notifyCountChanged(0);
    }

    @Override
    public void onManualRefresh() {
        if (!queryChanged) {
            return;
        }

        Logger.log(getSource(), "refresh");
        notifyCountChanged(0);
        Bundle scopeBundle = createScopeBundle();
        CacheManager.getInstance().searchPosts(query , "0", -1L , scopeBundle);
    }

    @Override
    public void onQueryChanged(String sequence) {
        if (!queryChanged) {
            return;
        }

        Bundle scopeBundle = createScopeBundle();
        // Adds the current item count as log_list_length, for example "20" when 20 items are
        // loaded.
        scopeBundle.putString("log_list_length", Integer.toString(getDataManager().getItemCount()));
        CacheManager.getInstance().searchPosts(query, sequence, -1L, scopeBundle);
    }

}
