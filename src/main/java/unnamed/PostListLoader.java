/*
 * Loads a paged post list for one list type and group: refresh, query and new-post checks go out
 * as requests through the cache manager, and answers come back as ApiCallbackEvents on the app
 * manager bus. onApiCallback filters them by list type, group and scope key, then routes by query
 * type to handlers that either report a failure or re-read the stored page on the worker thread.
 * The worker stages posts in the data manager, mirrors them into the cache and posts a finish
 * event to the listener. Load-more results are also broadcast so other loaders for the same list
 * stage them too.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.loader.LoaderAsyncLoadMoreDoneEvent;
import com.lordelio.android.app.otto.postlist.PostListApiFailEvent;
import com.lordelio.android.app.otto.postlist.PostListEndOfListEvent;
import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListInvalidGroupEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListRefreshFinishEvent;

import java.util.Arrays;

public class PostListLoader extends BasePostListLoader {

    /**
     * Time of the last accepted automatic refresh; starts at zero.
     */
    private long lastRefreshTime;

    public PostListLoader(PostListState source, PostListDataManager dataManager, Bus listener) {
        super(source, dataManager, listener);

    }


    /**
     * Reads the stored first page without sending a request and reports init finished.
     */
    public void onInit() {
        onDataReceived(new PostListInitFinishEvent(getListType(), getGroupId(), false, false));
    }


    @Override
    public void onDataReceived(final Object data) {

        // On the loader thread, reads a page of pageSize posts with order 2, replaces the cache's
        // posts with it, stages it as new posts and notifies the listener; the staged posts become
        // rows only after applyPendingPosts.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                Clock.now();
                Post[] posts = fetchPosts(2, appManager.getSettings().getPageSize());
                if (getCache() != null) {
                    getCache().posts.clear();
                    getCache().posts.addAll(Arrays.asList(posts));
                }
                getDataManager().queueNewPosts(posts);
                notifyListener(data);
            }
        });
    }


    @Override
    public void onPageLoaded(final String query, final int page, final int referenceCount, final Object data) {

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same flow as onDataReceived, but reads the page for the given query and page
                // number, with referenceCount passed through.
                Post[] posts = appManager.getDataController().getGagListWithAnchor(getListType(), getGroupId(), getScope(), 2, query, page, referenceCount);
                if (getCache() != null) {
                    getCache().posts.clear();
                    getCache().posts.addAll(Arrays.asList(posts));
                }
                if(getDataManager()!=null){
                    getDataManager().queueNewPosts(posts);
                }

                notifyListener(data);

            }
        });
    }

    public void onLoadMoreFinished(final Object data, final boolean checkEndOfList) {
        // On the loader thread, reads older posts with order 4, logs the batch, stages it as older
        // posts and notifies the listener; an empty batch with checkEndOfList set also sends an
        // end-of-list event.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                Clock.now();
                Post[] posts = fetchPosts(4, 0);
                Logger.logEvent(getSource(), "infinite-scrolling", posts.length);
                Logger.logEvent("PostList", "InfiniteScroll", getSource());
                appManager.getDataController().updateGagListItem(getListType(), getGroupId(), 4, 2);
                if (getCache() != null) {
                    // Appends rather than replaces, so the cache keeps earlier pages.
                    getCache().posts.addAll(Arrays.asList(posts));
                }
                getDataManager().queueOlderPosts(posts);
                notifyListener(data);
                // Sent with this loader as sender, so onLoaderAsyncLoadMoreDone in the same loader
                // ignores it.
                appManager.post(new LoaderAsyncLoadMoreDoneEvent(PostListLoader.this, getListType(), getGroupId(), posts));
                if (checkEndOfList && posts.length == 0) {
                    notifyListener(new PostListEndOfListEvent());
                }
            }
        });
    }


    @Override
    public void onAutoRefresh() {
        // Throttled: a call within 5000 ms of the last accepted one does nothing, e.g. calls at 0
        // s and 3 s send one request, at 0 s and 6 s two. The new-post count is zeroed before the
        // request.
        if (Clock.elapsedSince(lastRefreshTime) > 5000L) {
            lastRefreshTime = Clock.now();
            notifyCountChanged(0);
            CacheManager.getInstance().loadPosts(getListType(), getGroupId(), -1L, createScopeBundle());
        }
    }

    @Override
    public void onManualRefresh() {
        // Not throttled, unlike onAutoRefresh; logs, zeroes the new-post count and asks the cache
        // manager to refresh.
        Logger.logEvent(getSource(), "refresh");
        Logger.logEvent("PostList", "Refresh", getSource());
        notifyCountChanged(0);
        CacheManager.getInstance().refreshPosts(getListType(), getGroupId(), -1L, createScopeBundle());
    }


    @Override
    public void onQueryChanged(String query) {
        Bundle bundle = createScopeBundle();
        // The current row count travels in the bundle as a string under log_list_length.
        bundle.putString("log_list_length", Integer.toString(getDataManager().getItemCount()));
        CacheManager.getInstance().loadPostsWithQuery(getListType(), getGroupId(), query, -1L, bundle);
    }


    @Override
    public void onCheckNewPosts() {
        // The top row's id is the anchor, so with no rows nothing is sent.
        PostItem top = getDataManager().getItemCount() > 0 ? getDataManager().getItem(0) : null;
        if (top != null) {
            CacheManager.getInstance().checkNewPosts(getListType(), getGroupId(), top.getId(), -1L, createScopeBundle());
        }
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent ev) {
        Intent intent = ev.intent;
        final int command = intent.getIntExtra("command", -1);
        // Only command 103 is handled; replies for another list type, another group or another
        // scope key are ignored, and a missing group id matches any group.
        if (command == 103) {
            int queryType = intent.getIntExtra("query_type", 0);

            int listType = intent.getIntExtra("list_type", -1);
            String groupId = intent.getStringExtra("group_id");
            if (listType != getListType()) {
                return;
            } else if (groupId != null && !groupId.equals(getGroupId())) {
                return;
            }

            String scope = intent.getStringExtra("scope");
            if (!TextUtils.equals(getScopeKey(), scope)) {
                return;
            }

            int newPostCount = intent.getIntExtra("new_post_count", 0);
            boolean isInvalidGroup = intent.getBooleanExtra("is_invalid_group", false);

            // An invalid group is reported for every query type and skips the handlers.
            if (isInvalidGroup) {
                notifyListener(new PostListInvalidGroupEvent(getGroupId()));
            } else {
                try {
                    // Query types 0 to 3 go to init, new-post count, refresh and load more; other
                    // values do nothing, and exceptions from the handlers are logged, not
                    // rethrown.
                    if (queryType == 0) {
                        handleInitResult(intent);
                    } else if (queryType == 1) {
                        handleNewPostCount(intent);
                    } else if (queryType == 2) {
                        handleRefreshResult(intent);
                    } else if (queryType == 3) {
                        handleLoadMoreResult(intent);
                    }
                } catch (Exception e) {
                    Logger.logError("onPostListApiCallback-5 exception:", e);
                }

                Logger.logDebug("onPostListApiCallback-6", toString());

            }
        }
    }


    /**
     * On success the stored page is re-read and reported; on failure an API-fail event with no
     * message is sent.
     */
    protected void handleInitResult(Intent intent) {
        boolean success = intent.getBooleanExtra("success", false);

        if (success) {
            onDataReceived(new PostListInitFinishEvent(getListType(), getGroupId(), true, true));
        } else {
            notifyListener(new PostListApiFailEvent(getListType(), getGroupId(), null));
        }
    }


    protected void handleNewPostCount(Intent intent) {
        int newPostCount = intent.getIntExtra("new_post_count", 0);
        notifyCountChanged(newPostCount);
    }

    /**
     * Same flow as handleInitResult, but a failure carries the could-not-refresh string.
     */
    protected void handleRefreshResult(Intent intent) {
        boolean success = intent.getBooleanExtra("success", false);
        if (success) {
            onDataReceived(new PostListRefreshFinishEvent(getListType(), getGroupId()));
        } else {
            String message = appManager.context.getString(R.string.error_couldnt_refresh);
            notifyListener(new PostListApiFailEvent(getListType(), getGroupId(), message));
        }
    }

    /**
     * endOfList is set when older_than equals getRecentIds, the same tail of rows currently shown;
     * it is passed on so that an empty batch raises end-of-list.
     */
    protected void handleLoadMoreResult(Intent intent) {
        boolean endOfList = false;
        boolean success = intent.getBooleanExtra("success", false);
        String olderThan = intent.getStringExtra("older_than");
        if (olderThan != null) {
            if (olderThan.equals(getDataManager().getRecentIds())) {
                endOfList = true;
            }
        }

        if (success) {
            onLoadMoreFinished(new PostListLoadMoreFinishEvent(getListType(), getGroupId()), endOfList);
        } else {
            String message = appManager.context.getString(R.string.error_couldnt_load_more);
            notifyListener(new PostListApiFailEvent(getListType(), getGroupId(), message));
        }

    }

    /**
     * targetOrder and referenceCount go to the data controller as they stand, with this loader's
     * list type, group and scope.
     */
    public Post[] fetchPosts(int targetOrder, int referenceCount) {
        return appManager.getDataController().getGagListPage(getListType(), getGroupId(), getScope(), targetOrder, referenceCount);
    }

    /**
     * The scope key lets onApiCallback match replies to this loader.
     */
    protected Bundle createScopeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("scope", getScopeKey());
        return bundle;
    }

    @Subscribe
    public void onLoaderAsyncLoadMoreDone(LoaderAsyncLoadMoreDoneEvent ev) {
        // Skips its own broadcast and any for another list type or group; otherwise stages the
        // same posts as older rows and reports load-more finished without a fetch.
        if (this == ev.sender) {

        } else if (getListType() != ev.listType) {

        } else if (!TextUtils.equals(getGroupId(), ev.groupId)) {

        } else {
            getDataManager().queueOlderPosts(ev.posts);
            notifyListener(new PostListLoadMoreFinishEvent(getListType(), getGroupId()));
        }

    }
}
