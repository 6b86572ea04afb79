/*
 * Base loader that owns a background HandlerThread for fetching posts, a per-list state object and
 * a data manager, and delivers results to a bus listener through a UI Handler. Callers attach a UI
 * Handler, which also registers the loader with the shared app manager. Results posted while
 * detached are dropped. Subclasses override the empty on* hooks, do their work on workerHandler,
 * then call notifyListener. getCache and syncCache read or copy posts only while the loader is
 * marked active.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class BasePostListLoader {

    public static AppManager appManager = AppManager.getInstance();

    CallbackRegistry taskQueue;
    private PostListState source;
    /**
     * Started in the constructor and stopped only by quitThread; a HandlerThread's looper keeps
     * running until it is quit.
     */
    HandlerThread loaderThread;
    Handler workerHandler;
    Bus listener;

    Handler uiHandler;

    private boolean active;

    private PostListDataManager dataManager;

    public BasePostListLoader(PostListState source, PostListDataManager dataManager, Bus listener) {
        this.source = source;
        this.dataManager = dataManager;
        taskQueue = new CallbackRegistry();
        loaderThread = new HandlerThread("BasePostListLoader");
        loaderThread.start();
        workerHandler = new Handler(loaderThread.getLooper());
        this.listener = listener;
    }

    public void setListener(Bus listener) {
        this.listener = listener;
    }

    public void attach(Handler handler) {
        uiHandler = handler;
        appManager.register(this);

    }

    public void detach() {
        uiHandler = null;
        appManager.unregister(this);
    }

    public void quitThread() {
        loaderThread.quit();
    }


    protected void notifyListener(final Object data) {


        // uiHandler is null after detach, so the data is dropped rather than queued; otherwise the
        // listener post runs on the UI handler's thread.
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.post(data);
                }

            });
        }

    }

    /**
     * Queues the cached posts as new and applies them at once, which replaces the data manager's
     * current rows.
     */
    public void restoreFromCache(PostListCache cache) {
        if (cache.posts != null) {
            getDataManager().queueNewPosts(cache.posts);
            getDataManager().applyPendingPosts();
        }
    }

    public void onInit() {

    }

    public void onDataReceived(final Object data) {

    }

    public void onPageLoaded(final String query, final int page, final int count, final Object data) {

    }

    public void onAutoRefresh() {

    }

    public void onManualRefresh() {

    }

    public void onQueryChanged(String query) {

    }

    /**
     * Asks the server how many posts are newer than the list's top one.
     */
    public void onCheckNewPosts() {

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns null while inactive; otherwise asks the state object to build its page cache.
     */
    public PostListCache getCache() {
        if (!active) {
            return null;
        }

        return source.buildPage();
    }

    public void syncCache() {
        if (active) {
            PostListCache cache = getCache();
            if (cache != null) {
                // Replaces the cache's posts with the data manager's current rows, so the cache
                // mirrors what is displayed.
                cache.posts.clear();
                cache.posts.addAll(dataManager.getPosts());
            }
        }
    }

    protected PostListDataManager getDataManager() {
        return dataManager;
    }

    /**
     * Stores the count on the state object and pushes it to the account's section state for this
     * list type and group.
     */
    protected void notifyCountChanged(int count) {
        source.setPostCount(count);
        appManager.getAccount().updateSectionState(getListType(), getGroupId(), count, true);
    }

    protected int getListType() {
        return source.getListType();
    }

    protected String getGroupId() {
        return source.getGroupId();
    }

    protected String getScope() {
        return source.getFilterKey();
    }

    protected PostListState getSource() {
        return source;
    }

    protected CallbackRegistry getTaskQueue() {
        return taskQueue;
    }

    /**
     * PostListLoader sends this value as the scope in request bundles and drops API callbacks
     * whose scope extra differs.
     */
    public String getScopeKey() {
        return toString();
    }
}
