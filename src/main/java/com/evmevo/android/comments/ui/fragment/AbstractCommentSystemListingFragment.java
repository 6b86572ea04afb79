/*
 * Shows a flat list of comment wrappers for one url and sort order, built from the local
 * CommentDatabase and kept current through the API reached via CommentManager. onStart attaches
 * the manager, registers a broadcast receiver and the event bus, then reads the store on a
 * background thread; the resulting RefreshedListEvent is applied on the UI thread and then hands
 * control to onInitialLoadDone, which may start a network fetch or an update request. Network
 * callbacks reload the store and rebuild or extend the shared comments list, which the adapter
 * reads directly. A 10-second timer polls the status of some pending comments, and bus events for
 * reports, deletions, clicks and data updates edit the list in place. Subclasses supply the
 * adapter and the hooks that are told about paging, order changes and data changes.
 */
package com.evmevo.android.comments.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.AddCommentFailedEvent;
import com.evmevo.android.comments.otto.AddCommentQuotaExceededEvent;
import com.evmevo.android.comments.otto.CommentDataUpdatedEvent;
import com.evmevo.android.comments.otto.CommentItemClickEvent;
import com.evmevo.android.comments.otto.DeleteCommentEvent;
import com.evmevo.android.comments.otto.ReportCommentEvent;
import com.evmevo.android.comments.otto.SublevelLoadMoreEvent;
import com.evmevo.android.comments.otto.WrittenTopCommentEvent;
import com.evmevo.android.comments.service.TaskQueueService;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragment;
import com.lordelio.android.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CommentDatabase;
import unnamed.Logger;
import unnamed.AuthManager;
import unnamed.CommentManager;
import unnamed.EventBus;
import unnamed.InitialLoadRunnable;
import unnamed.IntentCallback;
import unnamed.CommentItemActionListener;
import unnamed.LayoutIds3;
import unnamed.RefreshedListEvent;
import unnamed.StringIds3;
import unnamed.ViewIds3;
import unnamed.Clock;
import unnamed.Subscribe;

public abstract class AbstractCommentSystemListingFragment extends LifecycleHookFragment implements OnScrollListener {
    /**
     * Created in onCreate, attached and started in onStart, stopped in onStop; every API call in
     * this class goes through getManager().getApi().
     */
    private CommentManager manager;

    /**
     * Passed together with order to every store query and API fetch, so the pair identifies the
     * listing being shown.
     */
    private String url;
    private int order;
    /**
     * Passed to each fetch call; insertItemsAt marks the wrapper with this id to be highlighted.
     */
    private String highlightCommentId;
    /**
     * One-shot flag consumed by onInitialLoadDone; it is saved in onSaveInstanceState and restored
     * in onActivityCreated, so once cleared it stays cleared across recreation.
     */
    private boolean triggerRefresh = false;
    /**
     * One-shot flag cleared only after checkTriggeredUpdate has actually sent an update request
     * for a non-empty list.
     */
    private boolean triggerUpdate = false;
    /**
     * Set only when no arguments were supplied; onActivityCreated then finishes the host activity.
     */
    private boolean finishOnAttach = false;

    /**
     * Display-ordered list in which replies follow their parent with a greater level. The same
     * instance is handed to createAdapter, so the adapter sees every change once notified. Some
     * paths lock on it while editing.
     */
    private ArrayList<CommentWrapper> comments;
    private BaseAdapter adapter;

    /**
     * Called once from onCreate with the live list, so the adapter must read from that list rather
     * than a copy.
     */
    public abstract BaseAdapter createAdapter(ArrayList<CommentWrapper> comments);
    protected abstract void setHasMore(boolean hasMore);
    protected abstract void onOrderChanged(int order);
    protected abstract void notifyDataChanged();

    /**
     * Replaced in each onStart and cancelled in onStop, so at most one polling timer is live.
     */
    private Timer refreshTimer;

    /**
     * Copies of the flags as they were at creation; used only in log messages, since the live
     * flags get cleared.
     */
    private boolean initialTriggerRefresh;

    private boolean initialTriggerUpdate;

    /**
     * Optional; each forward method does nothing while it is null.
     */
    private CommentItemActionListener listener;

    /**
     * Reads the listing parameters from the arguments and creates the list and adapter before any
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.manager = new CommentManager();

        Bundle args = getArguments();
        // Without arguments the fragment cannot show a listing, so it falls back to an empty url
        // with order 1 and arranges for the host to finish.
        if (args == null) {
            this.url = "";
            this.order = 1;
            this.finishOnAttach = true;
            this.triggerRefresh = true;
            this.triggerUpdate = false;

        } else {
            // Missing keys yield 0 for order, false for the flags and null for the strings.
            this.url = args.getString("url");
            this.order = args.getInt("order");
            this.triggerRefresh = args.getBoolean("trigger_refresh");
            this.triggerUpdate = args.getBoolean("trigger_update");
            this.highlightCommentId = args.getString("highlight_comment_id");
        }

        // Snapshot taken after both branches so the logs show the flags as first set, before any
        // restore or consumption.
        this.initialTriggerRefresh = this.triggerRefresh;
        this.initialTriggerUpdate = this.triggerUpdate;

        this.comments = new ArrayList<CommentWrapper>();
        // The list must exist before createAdapter, which receives it.
        this.adapter = createAdapter(comments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the store's cached listing when the fragment goes away; changeOrder clears it the
        // same way before refetching.
        CommentDatabase.getInstance().clearListing();
    }

    /**
     * Final so the order hook, list creation, hook always holds; subclasses customise through the
     * two hooks or by overriding createListView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onBeforeCreateView(inflater, container, savedInstanceState);
        View rootView = createListView(inflater, container, savedInstanceState);
        onListViewReady(rootView);
        return rootView;
    }

    protected void onBeforeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public View createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View rootView = inflater.inflate(LayoutIds3.comment_system_list_fragment, container, false);

        ListView listView = findListView(rootView);
        // The ListView shows this view by itself while the adapter is empty.
        listView.setEmptyView(rootView.findViewById(ViewIds3.emptyView));
        listView.setAdapter(getAdapter());
        // The fragment is the scroll listener so that onScrollStateChanged can refresh rows when
        // scrolling stops.
        listView.setOnScrollListener(this);

        return rootView;
    }

    protected void onListViewReady(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Subclass cleanup runs around the listener removal: pre hook, detach, post hook.
        onPreDestroyView();

        detachScrollListener();

        onPostDestroyView();
    }

    protected void onPreDestroyView() {
    }

    /**
     * Stops the list from calling onScroll and onScrollStateChanged on this fragment after its
     * view is gone.
     */
    public void detachScrollListener() {
        View rootView = getView();
        ListView listView = findListView(rootView);
        if (listView != null) {
            listView.setOnScrollListener(null);
        }
    }

    protected void onPostDestroyView() {
    }

    /**
     * Registration happens before the load starts, so the RefreshedListEvent it posts can reach
     * onRefreshedList.
     */
    @Override
    public void onStart() {
        super.onStart();

        Clock.init();

        manager.attach(getActivity());
        manager.start();

        // The receiver listens on the broadcast name held by AuthManager; onStop unregisters it.
        BaseActivity.registerAppReceiver(getActivity(), receiver, new IntentFilter(AuthManager.getInstance().intentBroadcastName));

        EventBus.register(this);

        // needsNetwork true makes the load read the pending items as well, and InitialLoadRunnable
        // runs once the result has been applied.
        loadInBackground(true, new InitialLoadRunnable(this));

        // Guards against a second timer if onStart runs again without an onStop in between.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // First run happens at once (delay 0), then every 10,000 ms; TimerTask runs on the Timer's
        // own thread, not the UI thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshPendingComments();
            }
        }, 0, 10 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Reverses onStart: cancel the timer, stop the manager, unregister the receiver, then
        // unregister from the bus.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        manager.stop();

        getActivity().unregisterReceiver(receiver);

        EventBus.unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the current flags keeps an already consumed refresh or update from running again
        // after recreation.
        outState.putBoolean("trigger_refresh", this.triggerRefresh);
        outState.putBoolean("trigger_update", this.triggerUpdate);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Completes the no-arguments fallback from onCreate.
        if (finishOnAttach) {
            Activity parentActivity = getActivity();
            if (parentActivity != null) {
                parentActivity.finish();
            }
        }

        // Saved values override those read from the arguments in onCreate.
        if (savedInstanceState != null) {
            this.triggerRefresh = savedInstanceState.getBoolean("trigger_refresh");
            this.triggerUpdate = savedInstanceState.getBoolean("trigger_update");
        }
    }

    /**
     * Reads the store on a new thread and delivers the result through the bus as a
     * RefreshedListEvent; pending items are read only when needsNetwork is true, otherwise null is
     * sent.
     */
    private void loadInBackground(final boolean needsNetwork, final Runnable callback) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // A null third argument reads the listing from its start.
                final CommentListItem[] items = CommentDatabase.getInstance().getItems(url,
                        order, null);
                if (needsNetwork) {
                    final PendingCommentListItem[] pendingItems = CommentDatabase
                            .getInstance().getPendingItems(url);
                    EventBus.getDefaultBus().post(
                            new RefreshedListEvent(items, pendingItems, callback,
                                    needsNetwork));
                } else {
                    EventBus.getDefaultBus().post(
                            new RefreshedListEvent(items, null, callback,
                                    needsNetwork));
                }
            }
        });
        t.start();
    }

    @Subscribe
    public void onRefreshedList(final RefreshedListEvent event) {
        runOnUiThread(new Runnable() {
            public void run() {
                insertItems(event.items, true);

                if (event.refresh) {
                    mergePending(event.pendingItems);
                }

                notifyDataChanged();

                if (event.callback != null) {
                    event.callback.run();
                }
            }
        });
    }

    /**
     * When the fragment has no activity the runnable is dropped, so a late result and its callback
     * are discarded.
     */
    private void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * With an empty list the flag stays set, so a later call such as from onWrittenTopComment can
     * still send the request.
     */
    private void checkTriggeredUpdate() {
        if (!triggerUpdate || comments.size() == 0) return;

        requestCommentUpdates();

        triggerUpdate = false;
    }

    /**
     * Run by InitialLoadRunnable after the first load from the store: a requested refresh runs once,
     * otherwise a requested update is checked.
     */
    public void onInitialLoadDone() {
        if (triggerRefresh) {
            triggerRefresh = false;
            refreshComments(null);
        } else {
            checkTriggeredUpdate();
        }
    }

    /**
     * Sends every listed id as one comma-joined string, e.g. "a,b,c". When the result arrives and
     * the fragment is still visible, removeStaleComments re-reads each wrapper and drops those
     * that no longer resolve.
     */
    private void requestCommentUpdates() {
        ArrayList<String> commentIds = new ArrayList<String>();
        int n = comments.size();
        for (int i = 0; i < n; i++) {
            CommentWrapper wrapper = comments.get(i);
            commentIds.add(wrapper.getCommentId());
        }

        final String ids = join(",", commentIds);

        getManager().getApi().updateComments(url, ids, new IntentCallback() {
            @Override
            public void onResult(Intent intent) {
                if (!isVisible()) return;

                removeStaleComments();
            }
        });
    }

    /**
     * Runs on the timer thread. Collects ids of wrappers whose type is 1 and whose status is 3 or
     * whose embedded image type is "PROCESSING", and asks the API for their status with no
     * callback; no request is sent when none match.
     */
    protected void refreshPendingComments() {
        ArrayList<String> commentIds = new ArrayList<String>();
        // Locked because the UI thread edits the same list.
        synchronized(comments) {
            for (CommentWrapper comment : comments) {
                if (comment.getType() == 1) {
                    if (comment.getStatus() == 3 || "PROCESSING".equals(comment.getEmbedMediaMeta().embedImage.type)) {
                        commentIds.add(comment.getCommentId());
                    }
                }
            }
        }
        if (commentIds.size() == 0) return;

        String id = join(",", commentIds);
        getManager().getApi().refreshPendingStatus(id, null);
    }

    /**
     * Example: ["7","9","12"] with "," gives "7,9,12"; one item gives that item alone; a null or
     * empty list gives "".
     */
    private String join(String delimiter, ArrayList<String> items) {
        if (items == null || items.size() == 0) return "";

        StringBuilder buf = new StringBuilder(items.get(0));

        int count = items.size();
        for (int i = 1 ; i < count ; i++){
            buf.append(delimiter).append(items.get(i));
        }

        return buf.toString();
    }

    /**
     * Does nothing when the view or list is absent.
     */
    public void scrollToPosition(int index) {
        View rootView = getView();
        if (rootView == null) return;

        ListView listView = findListView(rootView);
        if (listView == null) return;

        listView.setSelection(index);
    }

    public void setListener(CommentItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each forward method hands its arguments to one listener callback, as wired here, and does
     * nothing when no listener is set.
     */
    protected void forwardIdAndText(long id, String text) {
        if (listener == null) return;
        listener.onReplyClicked(id, text);
    }

    protected void forwardStatus(String status) {
        if (listener == null) return;
        listener.onAuthorNameClicked(status);
    }

    protected void forwardError(String error) {
        if (listener == null) return;
        listener.onAuthorClicked(error);
    }

    protected void forwardPair(String key, String value) {
        if (listener == null) return;
        listener.onMentionClicked(key, value);
    }

    public String getUrl() {
        return url;
    }

    public int getOrder() {
        return order;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns null when the layout has no view with that id.
     */
    private ListView findListView(View rootView) {
        return (ListView) rootView.findViewById(ViewIds3.listView);
    }

    /**
     * Walks from the end so removing index i does not shift entries not yet visited. Null and
     * pending wrappers are skipped; a wrapper whose refreshCommentData returns false is removed. n
     * holds the size before removal, so with 5 entries and 2 removed the log reads "Got 2,5". The
     * adapter is notified even when nothing was removed.
     */
    protected void removeStaleComments() {
        int removed = 0;

        int n = comments.size();
        for (int i = comments.size() - 1; i >= 0; i--) {
            CommentWrapper comment = comments.get(i);
            if (comment == null || comment.isPending()) continue;

            if (!comment.refreshCommentData()) {
                comments.remove(i);
                removed++;
            }
        }

        if (removed > 0) {
            Logger.log("Got " + removed + "," + n + " icomment; r: " + initialTriggerRefresh + "; u: " + initialTriggerUpdate);
        }

        notifyDataChanged();
    }

    /**
     * Delegates to fetchComments.
     */
    public void refreshComments(final IntentCallback callback) {
        fetchComments(callback);
    }

    /**
     * On the result, "has_next" is passed to setHasMore, defaulting to true when absent. The store
     * is then reloaded without pending items, and the caller's callback is wrapped so it runs on
     * the UI thread after the list has been rebuilt.
     */
    public void fetchComments(final IntentCallback callback) {
        getManager()
                .getApi()
                .fetchComments(url, order, highlightCommentId,
                        new IntentCallback() {

                            @Override
                            public void onResult(final Intent intent) {
                                boolean hasMore = intent.getBooleanExtra("has_next", true);
                                setHasMore(hasMore);

                                Runnable loadedCallback = null;
                                if (callback != null) {
                                    loadedCallback = new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onResult(intent);
                                            }
                                        }
                                    };
                                }
                                loadInBackground(false, loadedCallback);
                            }
                        });
    }

    /**
     * Reads the page after afterCommentId from the store on the callback's thread and appends it
     * at the current end, skipping ids already listed; results arriving while the fragment is not
     * visible are ignored.
     */
    public void loadMoreComments(final String afterCommentId) {
        Logger.trackEvent("infinite-scrolling");

        getManager()
                .getApi()
                .fetchCommentsAfter(url, order, highlightCommentId, afterCommentId,
                        new IntentCallback() {

                            @Override
                            public void onResult(Intent intent) {
                                if (!isVisible()) return;

                                boolean hasMore = intent.getBooleanExtra("has_next", true);
                                setHasMore(hasMore);

                                final CommentListItem[] items = CommentDatabase
                                        .getInstance().getItems(url, order, afterCommentId);
                                insertItemsAt(items, false, comments.size());
                                notifyDataChanged();
                            }
                        });
    }

    /**
     * The store listing and local list are cleared first so the adapter shows the empty state
     * until the fetch for the new order reloads it; the subclass hook runs last.
     */
    public void changeOrder(int newOrder) {
        this.order = newOrder;

        CommentDatabase.getInstance().clearListing();

        comments.clear();
        notifyDataChanged();

        fetchComments(null);

        onOrderChanged(newOrder);
    }

    /**
     * Linear scan returning the first matching index, or -1 for a null id or no match.
     */
    private int indexOfComment(String commentId) {
        if (commentId == null) return -1;

        int n = comments.size();
        for (int i = 0; i < n; i++) {
            CommentWrapper wrapper = comments.get(i);
            if (commentId.equals(wrapper.getCommentId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Places the pending item right after the wrapper whose comment id equals item.getAfter().
     * Example: after 42 and the comment with id 42 at index 3 gives insertion at 4 and returns 4.
     * When no comment matches, nothing is inserted and -1 is returned.
     */
    private int insertPendingAfter(PendingCommentListItem item) {
        if (item == null || item.getComment() == null)
            return -1;

        long afterId = item.getAfter();
        int n = comments.size();
        for (int i = 0; i < n; i++) {
            CommentWrapper wrapper = comments.get(i);
            Comment commentItem = wrapper.getComment();
            if (commentItem.getId().longValue() == afterId) {
                CommentWrapper pendingWrapper = new CommentWrapper(item);
                comments.add(i + 1, pendingWrapper);

                fetchUserProfile(pendingWrapper);

                return i + 1;
            }
        }
        return -1;
    }

    // Return {@code true} if any new facts to the existing data set exists
    private boolean mergePending(PendingCommentListItem[] items) {
        // The list is locked for the whole merge. For each pending item with a comment, a listed
        // wrapper with the same id is removed first, so it is replaced rather than duplicated. An
        // after value of 0 or less puts the item at the top, otherwise it goes after its target.
        // The index of the item with the latest create time is tracked, e.g. times 100 and 200
        // with the latter inserted at 5 give recentIndex 5.
        boolean hasNew = false;
        synchronized (comments) {
            long recent = 0;
            int recentIndex = 0;
            for (PendingCommentListItem item : items) {
                if (item.getComment() == null) continue;

                int resultIndex = indexOfComment(item.getComment().getCommentId());
                if (resultIndex != -1) {
                    comments.remove(resultIndex);
                } else {
                    hasNew = true;
                }

                int insertIndex = 0;
                if (item.getAfter() <= 0) {
                    CommentWrapper pendingWrapper = new CommentWrapper(item);
                    comments.add(0, pendingWrapper);
                    fetchUserProfile(pendingWrapper);
                    insertIndex = 0;

                } else {
                    insertIndex = insertPendingAfter(item);
                }

                if (item.getCreateTime() > recent) {
                    recent = item.getCreateTime();
                    recentIndex = insertIndex;
                }
            }

            // The range check skips -1 from a failed insertPendingAfter; the list scrolls only
            // when that wrapper reports isNew.
            if (recentIndex >= 0 && recentIndex < comments.size()) {
                if (comments.get(recentIndex).isNew()) {
                    scrollToPosition(recentIndex);
                }
            }
        }

        // Inserted items change the level sequence, so last-item flags are recomputed.
        updateLastItemFlags();

        return hasNew;
    }

    /**
     * Inserts from position 0 with no anchor.
     */
    protected int insertItems(CommentListItem[] items, boolean isRefresh) {
        return insertItemsAfter(items, isRefresh, null);
    }

    /**
     * When not refreshing and an anchor url is given, insertion starts just after the first
     * wrapper whose list item has that url. Example: urls [a, b, c] with afterUrl b gives i 1 and
     * startPosition 2. A refresh or a null anchor starts at 0.
     */
    protected int insertItemsAfter(CommentListItem[] items, boolean isRefresh, String afterUrl) {
        int startPosition = 0;
        synchronized (comments) {
            HashMap<String, CommentWrapper> collapsedList = new HashMap<String, CommentWrapper>();

            if (!isRefresh && afterUrl != null) {
                int n = comments.size();
                int i = 0;
                for (; i < n; i++) {
                    CommentWrapper node = comments.get(i);
                    CommentListItem item = node.getCommentListItem();
                    if (item == null) continue;

                    String url = item.getUrl();
                    if (url == null) continue;

                    if (url.equals(afterUrl)) {
                        break;
                    }
                }
                // when the url is not found, insertion starts right after the first item
                if (i >= n) {
                    i = 0;
                }
                startPosition = i + 1;
            }

            return insertItemsAt(items, isRefresh, startPosition);
        }
    }

    /**
     * Requests the wrapper's user with no callback; skipped when the wrapper has no user id. Each
     * newly inserted wrapper goes through here.
     */
    private void fetchUserProfile(CommentWrapper wrapper) {
        String id = wrapper.getUserId();
        if (id == null) return;

        getManager().getApi().fetchUser(id, null);
    }

    /**
     * On refresh, each wrapper that is not collapsed is kept by id before the list is cleared, and
     * a new wrapper with the same id copies its state; copyStateFrom gets null when none was kept.
     * New wrappers land consecutively from startPosition, so start 2 with three new items fills 2,
     * 3 and 4 and returns 3. Items without a comment or with an id already listed are skipped and
     * not counted.
     */
    protected int insertItemsAt(CommentListItem[] items, boolean isRefresh, int startPosition) {
        int addedCount = 0;
        HashMap<String, CommentWrapper> collapsedList = new HashMap<String, CommentWrapper>();

        if (isRefresh) {
            for (CommentWrapper comment : comments) {
                if (!comment.isCollapsed()) {
                    collapsedList.put(comment.getCommentId(), comment);
                }
            }
            comments.clear();
            if (items.length == 0) {
                Logger.log("insertListAt: " + items.length + "; r: "
                        + this.initialTriggerRefresh + "; u: "
                        + this.initialTriggerUpdate);
            }
        }

        // On refresh the list was just cleared, so the duplicate check only catches repeats within
        // items.
        for (CommentListItem item : items) {
            if (item.getComment() == null) continue;

            int existingIndex = indexOfComment(item.getComment().getCommentId());
            if (existingIndex != -1) continue;

            CommentWrapper wrapper = new CommentWrapper(item);
            if (highlightCommentId != null
                    && highlightCommentId.equals(wrapper.getCommentId())) {
                wrapper.setForceShouldHighlight(true);
            }
            CommentWrapper collapsed = collapsedList.get(wrapper
                    .getCommentId());
            wrapper.copyStateFrom(collapsed);

            fetchUserProfile(wrapper);

            comments.add(startPosition + addedCount, wrapper);
            addedCount++;
        }

        updateLastItemFlags();

        return addedCount;
    }

    /**
     * An entry is marked last when the next one has a smaller level, closing its reply group, and
     * the final entry is always last. Example: levels [0,1,2,1,0] set the flag at indices 2, 3 and
     * 4 and clear it at 0 and 1. An empty list changes nothing.
     */
    private void updateLastItemFlags() {
        int n = comments.size() - 1;
        for (int i = 0; i < n; i++) {
            CommentWrapper wrapper1 = comments.get(i);
            CommentWrapper wrapper2 = comments.get(i + 1);
            if (wrapper1.getLevel() > wrapper2.getLevel()) {
                wrapper1.setIsLastItem(true);
            } else {
                wrapper1.setIsLastItem(false);
            }
        }
        if (comments.size() > 0) {
            comments.get(comments.size() - 1).setIsLastItem(true);
        }
    }

    /**
     * Removes the first wrapper with this id plus the deeper-level wrappers right after it.
     * Example: levels [A0, B1, C2, D2, E1], removing B also removes C and D and stops at E, whose
     * level 1 is not greater than 1. The parent comment's children are reset so it rebuilds them,
     * then flags and the adapter are refreshed.
     */
    private void removeComment(String commentId) {
        int n = comments.size();
        for (int i = 0; i < n; i++) {
            if (commentId.equals(comments.get(i).getCommentId())) {
                CommentWrapper node = comments.get(i);
                int nodeLevel = node.getLevel();
                comments.remove(i);
                // also remove the deeper-level replies that directly follow the removed comment
                for (int k = 1; i < n - k; k++) {
                    CommentWrapper nextNode = comments.get(i);
                    if (nextNode.getLevel() > nodeLevel) {
                        comments.remove(i);

                    } else {
                        break;
                    }
                }

                Comment comment = node.getComment();
                if (comment != null) {
                    Comment parentComment = comment.getParentComment();
                    if (parentComment != null) {
                        parentComment.resetChildComments();
                    }
                }

                updateLastItemFlags();
                notifyDataChanged();
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Only the idle state acts: rows are rebound once scrolling stops.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                adapter.notifyDataSetChanged();
                break;

            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;

            case OnScrollListener.SCROLL_STATE_FLING:
                break;
        }
    }

    /**
     * The toast is posted to the main looper, while the manager's failure flag is set at once on
     * the delivering thread.
     */
    @Subscribe
    public void onAddCommentFailedEvent(AddCommentFailedEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(
                        getActivity(),
                        "Unable to leave comment. Please try again later.",
                        Toast.LENGTH_LONG).show();
            }
        });
        getManager().setAddCommentFailed(true);

    }

    /**
     * The quota message is read from the manager when the posted runnable runs.
     */
    @Subscribe
    public void onAddCommentQuotaExceededEvent(
            AddCommentQuotaExceededEvent event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String errorMessage = manager.getQuotaErrorMessage();
                Toast.makeText(getActivity(), errorMessage,
                        Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Removes the comment and its following replies locally, then shows the string resource.
     */
    @Subscribe
    public void onReportedComment(ReportCommentEvent event) {
        removeComment(event.commentId);

        Toast.makeText(getActivity(), StringIds3.comment_reported,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Same local removal as a report, with a different message.
     */
    @Subscribe
    public void onDeletedComment(DeleteCommentEvent event) {
        removeComment(event.commentId);

        Toast.makeText(getActivity(), StringIds3.comment_deleted,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Positions past the end are ignored. Every other wrapper's action area is closed and the
     * tapped one is toggled, so at most one stays open. 200 ms later, if the fragment is still
     * visible, each wrapper's pending expand change is reset.
     */
    @Subscribe
    public void onCommentItemClick(final CommentItemClickEvent event) {
        int position = event.position;
        if (position >= comments.size()) return;

        int n = comments.size();
        for (int i = 0; i < n; i++) {
            if (i != position) {
                comments.get(i).setActionExpanded(false);
            }
        }
        CommentWrapper wrapper = comments.get(position);
        wrapper.setActionExpanded(!wrapper.isActionExpanded());

        adapter.notifyDataSetChanged();

        View rootView = getView();
        if (rootView != null) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (comments == null || !isVisible()) {
                        return;
                    }
                    int n = comments.size();
                    for (int i = 0; i < n; i++) {
                        comments.get(i).resetPendingActionExpandChange();
                    }
                }
            }, 200);
        }
    }

    /**
     * The event's afterCommentId serves both as the afterCommentId for the store query and as the
     * url anchor for insertItemsAfter, and is matched against list item urls afterwards.
     */
    @Subscribe
    public void onSublevelLoadMore(SublevelLoadMoreEvent event) {
        Logger.trackEvent("sub-load-more");

        final String parentUrl = event.parentUrl;
        final String afterCommentId = event.afterCommentId;
        getManager().getApi().fetchSublevel(url, order, highlightCommentId,
                event.rootCommentId, event.parentUrl,
                new IntentCallback() {
                    @Override
                    public void onResult(final Intent intent) {
                        // The store is invalidated and each wrapper's child comments reset before
                        // reading, so the sublevel read and the comments reflect the fetched data.
                        CommentDatabase.getInstance().invalidate();

                        for (CommentWrapper wrapper : comments) {
                            wrapper.getComment().resetChildComments();
                        }

                        final CommentListItem[] items = CommentDatabase
                                .getInstance().getSublevelItems(url, order, parentUrl,
                                        afterCommentId);
                        insertItemsAfter(items, false, afterCommentId);

                        // Only with an anchor: its wrapper stops showing the sublevel loading
                        // state and the parent url's comment is refreshed.
                        if (afterCommentId != null) {
                            int n = comments.size();
                            for (int i = 0; i < n; i++) {
                                CommentWrapper item = comments.get(i);
                                CommentListItem listItem = item
                                        .getCommentListItem();
                                if (listItem == null) continue;

                                String commentUrl = listItem.getUrl();
                                if (commentUrl == null) continue;

                                if (commentUrl.equals(afterCommentId)) {
                                    item.setLoadingSublevel(false);

                                } else if (commentUrl.equals(parentUrl)) {
                                    Comment comment = listItem
                                            .getComment();
                                    comment.refresh();
                                }
                            }
                        }

                        notifyDataChanged();
                    }
                });
    }

    /**
     * Acts only when the event's commentId equals this listing's url and its position equals the
     * order; the update check is posted to the view's queue and so runs on the UI thread.
     */
    @Subscribe
    public void onWrittenTopComment(WrittenTopCommentEvent event) {
        if (url == null || !url.equals(event.commentId) || order != event.position)
            return;

        View rootView = getView();
        if (rootView == null) return;

        rootView.post(new Runnable() {
            @Override
            public void run() {
                checkTriggeredUpdate();
            }
        });
    }

    /**
     * Refreshes each wrapper whose id is in the event's set and notifies only when at least one
     * matched.
     */
    @Subscribe
    public void onCommentDataUpdated(CommentDataUpdatedEvent event) {
        boolean changed = false;
        for (CommentWrapper comment : comments) {
            if (event.commentIds.contains(comment.getCommentId())) {
                comment.refreshCommentData();
                changed = true;
            }
        }
        if (changed) {
            notifyDataChanged();
        }
    }

    /**
     * Valid from onCreate on; the API calls above use it.
     */
    public CommentManager getManager() {
        return manager;
    }

    /**
     * Registered in onStart for the auth broadcast. Under the list lock, pending wrappers are
     * walked from the end and those whose refreshPendingItem returns false are removed; the
     * adapter is then notified.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            credentials:
            {
                // only task command 110 triggers a refresh of the pending items
                int command = intent.getIntExtra(TaskQueueService.commandKey, 0);
                // A missing extra reads as 0; breaking out of the labelled block ends onReceive
                // without touching the list.
                if (command != 110)
                    break credentials;

                boolean hasChanged = false;
                synchronized (comments) {
                    int n = comments.size();
                    for (int i = n - 1; i >= 0; i--) {
                        CommentWrapper wrapper = comments.get(i);
                        if (wrapper.isPending()) {
                            boolean valid = wrapper.refreshPendingItem();
                            if (!valid) {
                                comments.remove(i);
                                hasChanged = true;
                            }
                        }
                    }
                }

                notifyDataChanged();
            }
        }
    };
}
