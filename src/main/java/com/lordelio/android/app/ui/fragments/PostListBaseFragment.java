/*
 * Abstract fragment that shows a pull-to-refresh list of posts and wires it to a set of
 * controllers. onCreate builds the background threads, bitmap caches, data store, the loader from
 * the subclass and the controller modules, all sharing one PostListState. onCreateView wraps the
 * adapter chain into the pull-to-refresh list. onStart, onResume, onPause and onStop then attach,
 * start timers for, pause and detach those pieces in turn. The tab callbacks and the app
 * controller's events drive refreshes, new-post checks and redraws. Subclasses supply
 * createListController and may override the other factory hooks.
 */
package com.lordelio.android.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.R;
import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.app.otto.DisplayUpdateBannerEvent;
import com.lordelio.android.app.otto.NetworkStateChangedEvent;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.postlist.GoOverlayTriggeredEvent;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.EventBus;
import unnamed.Clock;
import unnamed.Logger;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.BasePostListLoader;
import unnamed.BitmapTaskBase;
import unnamed.BitmapTaskFactory;
import unnamed.BitmapTaskFactory2;
import unnamed.BitmapThread;
import unnamed.Subscribe;
import unnamed.CacheManager;
import unnamed.CommentDataController;
import unnamed.CommentThread;
import unnamed.CompositePostDelegate;
import unnamed.DataController;
import unnamed.InfiniteFooterAdapter;
import unnamed.MemoryManager;
import unnamed.OverlayController;
import unnamed.PositionMapper;
import unnamed.PostActionController;
import unnamed.PostItem;
import unnamed.PostListAdapter;
import unnamed.PostListController;
import unnamed.PostListDataManager;
import unnamed.PostListDownloadController;
import unnamed.PostListEventController;
import unnamed.PostListFragmentHolder;
import unnamed.PostListScrollListener;
import unnamed.PostListState;
import unnamed.PullAdapter;
import unnamed.ScrollController;
import unnamed.SelectionListener;
import unnamed.ThemeController;
import unnamed.ViewRunner;

public abstract class PostListBaseFragment extends BaseTabFragment {

    /**
     * Shared by every instance; the helper classes reach it through the class name to post list
     * start and stop events.
     */
    static AppManager appController = AppManager.getInstance();
    private BitmapThread bitmapThread;
    private CommentThread commentThread;

    private InfiniteFooterAdapter listAdapterWrapper;

    private PullAdapter<PostItem> pullAdapter;

    private PositionMapper adapterBinder;

    /**
     * Package-visible so the recycler listener can hand rows to it; onResume copies the comment,
     * vote and footer flags into it.
     */
    CompositePostDelegate viewRecycler;

    private PostListScrollListener scrollListener;

    /**
     * Built by the subclass in createListController; it is given a Handler in onStart and loses it
     * in onStop.
     */
    BasePostListLoader listController;
    private BitmapTaskFactory2 thumbnailCache;

    /**
     * Filled in onCreate in a fixed order, and each lifecycle and tab callback walks the modules
     * in that order.
     */
    private ArrayList<PostListFragmentHolder> modules;

    private PostActionController accumulator;

    PostListController tileController;
    private PostListEventController sideController;
    private PostListDownloadController viewCounter;
    private BitmapTaskBase bitmapCache;

    private CommentDataController refreshTracker;
    /**
     * Holds the post id from the last GoOverlayTriggeredEvent. The next onResume passes it to
     * dataStore.removeOrRefresh and clears it, and it survives in the saved instance state.
     */
    private String pendingRefreshGag = null; // used for back from overlay

    PostListState listState;

    /**
     * Set by markPendingRefresh. While true, scheduleRefresh and cancelRefresh post no list
     * events; onResume clears it.
     */
    private boolean pendingResumeListView = false;
    /**
     * Taken from listState.longPostMode in onPause and written to the saved state, so a recreated
     * fragment gets the last value rather than the settings default.
     */
    private boolean lastMobileCoverStatus;

    private PostListDataManager dataStore;

    private Timer uploadQuotaTimer;
    private Timer redrawTimer;

    private OverlayController overlayController;

    private boolean initFinished = false;
    /**
     * True from onCreate until the end of the first onResume; loadInitialPosts does nothing once
     * it is false.
     */
    private boolean firstLoad;

    private boolean uploadEnabled = false;
    ScrollController scrollController;


    /**
     * Stops scheduleRefresh from queuing a second start event before cancelRefresh clears it.
     */
    private boolean refreshScheduled = false;

    /**
     * Built once per fragment, so every new list view gets the same runnable and listener
     * instances.
     */
    private Runnable invalidateRunnable = new PostListBaseFragment$9(this);

    private View.OnTouchListener touchListener = new PostListBaseFragment$10(this);

    private AbsListView.RecyclerListener recyclerListener = new PostListBaseFragment$2(this);

    public static PostListDataManager getDataStore(PostListBaseFragment instance) {
        return instance.dataStore;
    }

    // Lets the upload quota timer task reach the private quota check
    static void access$3300(PostListBaseFragment instance) {
        instance.checkUploadQuota();
    }

    public static InfiniteFooterAdapter getListAdapterWrapper(PostListBaseFragment instance) {
        return instance.listAdapterWrapper;
    }

    @Override
    public void onCreate(Bundle glueInstance) {
        Clock.now();

        super.onCreate(glueInstance);

        firstLoad = true;

        listState = new PostListState();
        // restore view state
        if (glueInstance != null) {
            // Read only when a saved bundle exists; the settings value is just the default for a
            // missing key.
            lastMobileCoverStatus = glueInstance.getBoolean("last_mobile_cover_status", appController.getSettings().isMobileCoverEnabled());
        }

        // This hook runs after listState exists but before the threads, data store and controllers
        // are built, so an override cannot use them yet.
        onPostCreate(glueInstance);

        bitmapThread = new BitmapThread("PostListBaseFragment:bitmap");
        bitmapThread.setCallback(this);
        // The bitmap thread is started before its handler is handed to both caches here and to the
        // data store in onResume.
        bitmapThread.start();

        commentThread = new CommentThread("PostListBaseFragment:comment");
        commentThread.start();

        bitmapCache = new BitmapTaskFactory();
        bitmapCache.attach(bitmapThread.getHandler());

        thumbnailCache = new BitmapTaskFactory2();
        thumbnailCache.attachHandler(bitmapThread.getHandler());

        dataStore = createDataStore();
        dataStore.setLoaderFactories(bitmapCache, thumbnailCache);

        dataStore.setSource(listState);
        // Decided once at creation; a later updateSection that changes the list type does not
        // revisit this flag.
        if (listState.getListType()==11 || listState.getListType()==10) {
            dataStore.setUsernameVisible(true);
        }
        listController = createListController();
        scrollListener = createScrollListener();

        accumulator = new PostActionController();

        tileController = new PostListController();
        sideController = createSideController();
        viewCounter = new PostListDownloadController();
        refreshTracker = new CommentDataController();

        adapterBinder = createAdapterBinder();

        overlayController = new OverlayController();
        scrollController = createScrollController();


        // refreshTracker is left out of this list and hooked in through addLifecycleHook;
        // listController is driven directly by the lifecycle methods.
        modules = new ArrayList<PostListFragmentHolder>();
        modules.add(scrollListener);
        modules.add(accumulator);
        modules.add(tileController);
        modules.add(sideController);
        modules.add(viewCounter);
        modules.add(overlayController);
        modules.add(scrollController);

        // Created before createAdapter, because the post adapter takes it as a constructor
        // argument.
        viewRecycler = new CompositePostDelegate();

        // Needs getActivity and getBaseActivity, so the fragment must already be attached when
        // onCreate runs.
        createAdapter(glueInstance);

        addLifecycleHook(refreshTracker);
    }


    @Override
    public void onDestroy() {
        // After this the cleared fields read null, which is why invalidateRunnable checks
        // scrollController first.
        super.onDestroy();
        listAdapterWrapper = null;
        pullAdapter = null;

        bitmapCache.detach();
        bitmapCache = null;

        // The callback is removed before quitting, so the thread no longer calls back into this
        // fragment.
        bitmapThread.setCallback(null);
        bitmapThread.quit();
        bitmapThread = null;

        commentThread.quit();
        commentThread = null;

        listController.quitThread();

        uploadQuotaTimer = null;
        redrawTimer = null;

        dataStore = null;

        scrollController = null;
        refreshTracker = null;
    }


    // --- view ---
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle glueInstance) {
        Logger.trace("onCreateView", this.toString());
        // The layout must contain R.id.list_post and R.id.new_post; both are looked up without a
        // null check.
        View root = inflator.inflate(R.layout.fragment_post_list, container, false);

        PullToRefreshListView pullRefreshView = findPullToRefreshView(root);
        // Wraps listAdapterWrapper from onCreate, so each new view reuses the adapter chain across
        // view recreation.
        setupPullToRefresh(pullRefreshView, inflator);
        setupTapIndicator(root);

        return root;
    }

    private void setupTapIndicator(View content) {
        final View indicator = content.findViewById(R.id.new_post);
        indicator.setOnClickListener(new PostListBaseFragment$1(this));
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The list's scroll listener, refresh listener and adapter are cleared so the old view
        // stops calling into this fragment.
        PullToRefreshListView pullRefreshView = findPullToRefreshView(getView());
        pullRefreshView.setOnScrollListener(null);
        pullRefreshView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
        pullRefreshView.setAdapter(null);

    }

    // --- action ---
    @Override
    public void onActivityCreated(Bundle glueInstance) {
        super.onActivityCreated(glueInstance);

        // The pending post id, the pending-resume flag and initFinished are restored here, after
        // onCreate, so loadInitialPosts in onStart sees the restored initFinished.
        if (glueInstance != null) {
            pendingRefreshGag = glueInstance.getString("pending_refresh_gag");
            pendingResumeListView = glueInstance.getBoolean("pending_resume_list_view", false);
            initFinished = glueInstance.getBoolean("init_finished", false);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("restore",true);

        outState.putBoolean("last_mobile_cover_status", lastMobileCoverStatus);
        outState.putBoolean("init_finished", initFinished);

        outState.putString("pending_refresh_gag", pendingRefreshGag);
        outState.putBoolean("pending_resume_list_view", pendingResumeListView);
        // persist state
        listState.saveState(outState);

    }

    // --- life cycle ---
    @Override
    public void onStart() {
        Clock.now();

        super.onStart();

        // A fresh Handler on the calling thread is given to the loader at each start; onStop
        // detaches it.
        listController.attach(new Handler());
        // The binder gets the adapter before the modules attach, and onStop clears it after
        // detaching the loader.
        adapterBinder.setAdapter(getAdapter());

        listController.setActive(true);

        for (PostListFragmentHolder module : modules) {
            module.attach(this);
        }

        // Each register call here has a matching unregister in onStop.
        appController.register(listController);
        appController.register(sideController);
        appController.addSectionListener(listState, sideController);

        appController.register(listController);
        appController.register(viewCounter);
        appController.register(sideController);


        // Posts a ListStartEvent one second later, but only when the tab is selected and no
        // overlay return is pending.
        scheduleRefresh();

        // With firstLoad false, the !initFinished case still calls loadInitialPosts, but that call
        // does nothing because loadInitialPosts checks firstLoad itself.
        if (firstLoad||!initFinished) {
            loadInitialPosts();
        }

    }

    @Override
    public void onStop() {
        Clock.now();

        super.onStop();
        ViewRunner.cancelCurrent();

        appController.unregister(listController);
        appController.unregister(sideController);
        appController.removeSectionListener(listState, sideController);

        appController.unregister(listController);
        appController.unregister(viewCounter);
        appController.unregister(sideController);

        // Posts a ListStopEvent one second later unless an overlay return is pending.
        cancelRefresh();

        listController.setActive(false);

        MemoryManager.getInstance().onStop();

        listController.detach();
        adapterBinder.clearAdapter();

        for (PostListFragmentHolder module : modules) {
            module.detach();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Clock.now();
        MemoryManager.getInstance().onResume();

        listState.onResume();
        refreshTracker.attach(getBaseActivity());

        viewRecycler.setShowComments(listState.longPostMode);
        viewRecycler.setShowVotes(listState.hasNewPosts);

        // The upload footer shows only when both the app config and the user's setting allow
        // uploads.
        uploadEnabled = (appController.getConfig().uploadAllowed && appController.getSettings().isUploadEnabled());
        viewRecycler.setFooterVisible(uploadEnabled);

        for (PostListFragmentHolder fragmentHolder : modules) {
            fragmentHolder.suspend();
        }

        // Resumes the two-minute check from the saved due time. A check due in 30 s waits 30000
        // ms, and an overdue one runs after 100 ms.
        scheduleTimers(listState.nextCheckUpdateTime);

        // Starts the bitmap thread only if it is no longer alive, before handing its handler to
        // the data store.
        if (!bitmapThread.isAlive()) {
            bitmapThread.start();
        }
        dataStore.attachHandler(bitmapThread.getHandler());

        // The bitmap cache gets a handler again only on a later resume where listState reports a
        // mode change; onPause sets the cache's handler to null.
        if (!firstLoad && listState.modeChanged ) {
            bitmapCache.setHandler(bitmapThread.getHandler());
            dataStore.setLoaderFactories(bitmapCache, thumbnailCache);
            dataStore.rebindLoaders();
        }

        tileController.reload();

        // The boolean result of removeOrRefresh is ignored; the id is cleared either way, so it is
        // handled only once.
        if (pendingRefreshGag != null) {
            if (dataStore.removeOrRefresh(pendingRefreshGag)) {
            }

            pendingRefreshGag = null;
        }

        getAdapter().notifyDataSetChanged();

        dataStore.setLoadTime(listState.lastRefreshTime);

        // Clearing this ends initial loading: after the first resume, loadInitialPosts and
        // onNetworkStateChanged cannot reload from cache.
        firstLoad = false;
        pendingResumeListView = false;


        scrollController.notifyVisibleItemsShown();
        scrollController.updateVisibleItemsThrottled();

        appController.post(new DisplayUpdateBannerEvent());

        Logger.trace("onResume-5-done",this.toString());

        // Playback starts last, after the adapter, data store and scroll controller have been
        // refreshed.
        tileController.playVisibleItem();

    }

    @Override
    public void onPause() {
        super.onPause();

        lastMobileCoverStatus = listState.longPostMode;

        // The loader's cache is synced before the modules and timers stop.
        listController.syncCache();

        for (PostListFragmentHolder fragmentHolder : modules) {
            fragmentHolder.resume();
        }

        // Cancels both timers, so no quota check or redraw runs while the fragment is paused.
        stopUpdates();
        refreshTracker.onPause();

        Clock.now();

        bitmapCache.setHandler(null);
        // The bitmap cache loses its handler before the bitmap thread is interrupted.
        bitmapThread.interrupt();
        MemoryManager.getInstance().onPause();
        CacheManager.getInstance().setPauseTime(-1L);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MemoryManager.getInstance().onLowMemory();
    }

    @Override
    public void onTabReselected() {
        tileController.refreshList();

        if (getView() != null) {
            // Delayed 200 ms; the posted task checks the tab selection again before playing.
            getView().postDelayed(new PostListBaseFragment$3(this), 200);
        }

        // Pushes the next new-post check two minutes out. scheduleTimers does nothing if the
        // timers are already running, so the new due time only matters after the next cancel.
        listState.nextCheckUpdateTime = Clock.now() + 120000L;
        scheduleTimers(listState.nextCheckUpdateTime);

        for (PostListFragmentHolder fragmentHolder : modules) {
            fragmentHolder.onFragmentStart();
        }

        refreshTracker.onTabReselected();

        // listState.onPause runs before hasNewPosts is read, so the vote flag reflects the state
        // after that call.
        listState.onPause();
        viewRecycler.setShowVotes(listState.hasNewPosts);
        tileController.reload();

        scheduleRefresh();
    }

    @Override
    public void onTabHidden() {

        // The modules are stopped before the timers and the list start event are cancelled.
        for (PostListFragmentHolder fragmentHolder : modules) {
            fragmentHolder.onFragmentStop();
        }

        refreshTracker.onTabHidden();

        stopUpdates();
        cancelRefresh();
    }

    private void scheduleRefresh() {
        // Example: with the tab selected, no pending overlay return and nothing scheduled, one
        // start event is queued; a second call before cancelRefresh queues nothing.
        if (pendingResumeListView || !isTabSelected()) {

        } else if (!refreshScheduled) {
            refreshScheduled = true;
            Handler handler = new Handler();
            handler.postDelayed(new PostListBaseFragment$4(this), 1000);
        }

    }

    private void cancelRefresh() {
        // The flag is cleared even if no start event was scheduled, and a stop event is still
        // posted.
        refreshScheduled = false;
        if (pendingResumeListView) {

        } else {
            new Handler().postDelayed(new PostListBaseFragment$5(this), 1000);
        }
    }

    @Override
    public void onReloadRequested() {

        EventBus.getDefaultBus().post(new AbReloadClickedEvent());
    }


    private void stopUpdates() {
        // The visible items are updated once more before the timers are cancelled.
        tileController.updateVisibleItems();
        cancelTimers();
    }

    protected InfiniteFooterAdapter createListAdapterWrapper(PostListAdapter adapter) {
        return new InfiniteFooterAdapter(getActivity(), adapter);
    }

    protected void onPostCreate(Bundle glueInstance) {}

    protected void createAdapter(Bundle glueInstance) {
        // Builds the adapter chain: a PostListAdapter wrapped in an InfiniteFooterAdapter, which
        // setupPullToRefresh later wraps in a PullAdapter. getAdapter returns the innermost
        // adapter.
        listAdapterWrapper =
                createListAdapterWrapper(
                        createPostListAdapter(getActivity(), getBaseActivity().getUiState(), listState.getListType(), listState.getGroupId(), dataStore, viewRecycler));

        // The list state is the footer listener; updateSection sets it again after a section
        // change.
        listAdapterWrapper.setFooterListener(listState);
    }

    /**
     * The default ignores listType and category; an override can use them to choose an adapter.
     */
    protected PostListAdapter createPostListAdapter(Context context, ThemeController controller, int listType, String category, PostListDataManager store, CompositePostDelegate recycler) {
        return new PostListAdapter(context, controller, store, recycler);
    }

    protected PositionMapper createAdapterBinder() {
        return new PositionMapper();
    }

    protected ScrollController createScrollController() {
        return new ScrollController();
    }

    protected PostListScrollListener createScrollListener() {
        return new PostListScrollListener();
    }

    protected PostListEventController createSideController() {
        return new PostListEventController();
    }

    protected PostListDataManager createDataStore() {
        PostListDataManager dataManager = new PostListDataManager();
        // The data store gets a current user only if resolveUser(null) returns one; otherwise it
        // is left without one.
        ApiUser myUserInstance = DataController.getInstance().resolveUser(null);
        if (myUserInstance != null) {
            dataManager.setCurrentUser(myUserInstance);
        }
        return dataManager;
    }

    /**
     * Must return a new loader; onCreate calls it once, after the data store is ready.
     */
    protected abstract BasePostListLoader createListController();

    @Override
    public ThemeController getUiState() {
        return getBaseActivity().getUiState();
    }

    public CompositePostDelegate getViewRecycler() {
        return viewRecycler;
    }

    public PositionMapper getAdapterBinder() {
        return adapterBinder;
    }

    public OverlayController getOverlayController() {
        return overlayController;
    }

    public PostListScrollListener getScrollListener() {
        return scrollListener;
    }

    public PostListController getTileController() {
        return tileController;
    }

    public ScrollController getScrollController() {
        return scrollController;
    }

    public BasePostListLoader getListController() {
        return listController;
    }

    public PostListState getListState() {
        return listState;
    }

    public CommentThread getCommentThread() {
        return commentThread;
    }

    public PullAdapter<PostItem> getPullAdapter() {
        return pullAdapter;
    }

    public PostListAdapter getAdapter() {
        // Works only between onCreate and onDestroy, because listAdapterWrapper is null outside
        // that span.
        return listAdapterWrapper.getInnerAdapter();
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    protected void loadInitialPosts() {
        if (firstLoad) {
            Clock.now();

            // Cached posts are restored and drawn before onInit, so the list shows content before
            // any fresh load.
            listController.restoreFromCache(appController.createPostListCache(getListState()));
            getAdapter().notifyDataSetChanged();
            listController.onInit();
        }

    }

    protected void markPendingRefresh() {
        // Keeps scheduleRefresh and cancelRefresh from posting list events until the next
        // onResume.
        pendingResumeListView = true;
    }

    protected void onRefreshed() {

    }

    public void reloadList() {
        // The long-post mode is synced before the recycler's comment flag is copied from it, and
        // the whole wrapped adapter is then redrawn.
        listState.syncLongPostMode();

        viewRecycler.setShowComments(listState.longPostMode);

        listAdapterWrapper.notifyDataSetChanged();
    }

    private void setupPullToRefresh(PullToRefreshListView ptrList, LayoutInflater inflator) {
        // Only pull from the start is allowed, and the loading drawable is removed.
        ptrList.setPullToRefreshOverScrollEnabled(false);

        ptrList.getLoadingLayoutProxy().setLoadingDrawable(null);

        ptrList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrList.setOnRefreshListener(new PostListBaseFragment$6(this));


        // Wraps the footer adapter, so the list sees the PullAdapter on top of the chain.
        pullAdapter = new PullAdapter<PostItem>(listAdapterWrapper, new SelectionListener(this, null));
        pullAdapter.setListView((ListView) ptrList.getRefreshableView());
        ptrList.setAdapter(pullAdapter);
        // The touch and recycler listeners below are set on the inner ListView, not on the
        // pull-to-refresh wrapper.
        ptrList.setOnScrollListener(scrollListener);

        // Edges
        ptrList.setVerticalFadingEdgeEnabled(false);
        ((ListView) ptrList.getRefreshableView()).setVerticalScrollBarEnabled(false);
        ((ListView) ptrList.getRefreshableView()).setVerticalFadingEdgeEnabled(false);
        ((ListView) ptrList.getRefreshableView()).setHorizontalFadingEdgeEnabled(false);
        ((ListView) ptrList.getRefreshableView()).setOnTouchListener(touchListener);
        ((ListView) ptrList.getRefreshableView()).setRecyclerListener(recyclerListener);
    }

    public PostListDataManager getDataStoreInstance() {
        return dataStore;
    }

    public InfiniteFooterAdapter getListAdapterWrapperInstance() {
        return listAdapterWrapper;
    }


    protected void scheduleTimers(long nextCheckTime) {
        // The two timers are created and cancelled together, so a null uploadQuotaTimer means
        // neither is running and a second call adds nothing.
        if (uploadQuotaTimer == null) {
            if (isTabSelected()) {
                long now = Clock.now();
                // If nextCheckTime is 45000 ms after now, the first check waits 45000 ms; if it
                // has passed, the negative gap is raised to 100 ms.
                long delay = Math.max(100, nextCheckTime-now);

                uploadQuotaTimer = new Timer("upload-quota-timer");
                uploadQuotaTimer.scheduleAtFixedRate(new PostListBaseFragment$7(this), delay, 120000L);

                redrawTimer = new Timer("postlist-redraw-timer");
                // Redraws start after 100 ms and repeat every 2000 ms.
                redrawTimer.scheduleAtFixedRate(new PostListBaseFragment$8(this), 100, 2000);
            }
        }
    }

    protected void cancelTimers() {
        // Checks only uploadQuotaTimer, because scheduleTimers always sets redrawTimer at the same
        // time.
        if (uploadQuotaTimer != null) {
            uploadQuotaTimer.cancel();
            redrawTimer.cancel();
            uploadQuotaTimer = null;
            redrawTimer = null;
        }
    }

    /**
     * Called from the redraw timer thread, so the work is handed to the UI thread through
     * invalidateRunnable.
     */
    public void invalidateTiles() {

        // Can be null if not attached to activity
        if (getActivity() != null && isVisible()) {
            getActivity().runOnUiThread(invalidateRunnable);
        }
    }


    public int getPostIndex(String id) {
        return dataStore.indexOfKey(id);
    }

    public PostItem getPostItemById(String id) {
        return dataStore.getItemByKey(id);
    }

    public PostItem getPostItemAt(int position) {
        return dataStore.getItem(position);
    }

    public PullToRefreshListView getPullToRefreshView() {
        return findPullToRefreshView(getView());
    }

    public PullToRefreshListView findPullToRefreshView(View contentView) {
        // Returns null when there is no content view, for example before onCreateView or after the
        // view is gone.
        return (contentView == null) ? null : (PullToRefreshListView) contentView.findViewById(R.id.list_post);
    }

    public ListView getListView() {
        return findListView(getView());
    }

    public ListView findListView(View contentView) {
        // Unlike findPullToRefreshView, this expects a non-null view containing R.id.list_post.
        return ((PullToRefreshListView) contentView.findViewById(R.id.list_post)).getRefreshableView();
    }

    protected void onRefreshComplete() {
        getAdapter().notifyDataSetChanged();
    }

    @Subscribe
    public void onThemeSwitched(ThemeSwitchedEvent e) {
        onRefreshComplete();
    }

    @Subscribe
    public void onNetworkStateChanged(NetworkStateChangedEvent e) {
        // Reloads only when connected and either initialisation is unfinished or the store is
        // empty; loadInitialPosts still does nothing after the first resume.
        if (appController.getNetworkState().isConnected() && (!isInitFinished() || getDataStoreInstance().getItemCount()==0)) {
            loadInitialPosts();
        }
    }


    public void updateSection(int t, String c, String s) {
        if (sideController != null) {
            // The section listener is removed while listState still has its old parameters and
            // added again after they change, so it is keyed by the new section.
            appController.removeSectionListener(listState, sideController);
        }
        listState.setListParams(t, c, s);
        if (sideController != null) {
            appController.addSectionListener(listState, sideController);
            // The loader restores from the cache built for the new section.
            getListController().restoreFromCache(appController.createPostListCache(listState));
        }
        if (dataStore != null) {
            dataStore.setSource(listState);
            // The store is pointed at the list state and emptied, so no posts from the old section
            // remain.
            dataStore.clearItems();
        }
        if (listAdapterWrapper != null) {
            listAdapterWrapper.setFooterListener(listState);
        }
    }

    public String getGroupId() {
        return listState.getGroupId();
    }

    public boolean hasValidGagId() {
        String gagId = listState.getGroupId();
        // Rejects a null group id and the literal values "1" and "0".
        return (gagId!=null) &&
                !"1".equals(gagId) &&
                !"0".equals(gagId);
    }

    public int getListType() {
        return listState.getListType();
    }

    protected boolean isFirstLoad(){
        return firstLoad;
    }

    protected void setFirstLoad(boolean isFirstLoad){
        firstLoad = isFirstLoad;
    }

    public void setInitFinished(boolean isInitFinished){
        initFinished = isInitFinished;
    }

    public boolean isInitFinished(){
        return initFinished;
    }


    @Subscribe
    public void onGoOverlay(GoOverlayTriggeredEvent e) {
        // The post id is kept until the next onResume, where it is refreshed or removed; list
        // start and stop events are held back until then.
        pendingRefreshGag = e.post.postId;
        markPendingRefresh();
    }

    private void checkUploadQuota() {
        if (getSettings().isUploadQuotaCheckEnabled()) {
            long lastUploadTime = AppSettings.getInstance().getUploadQuotaTime();
            long now = System.currentTimeMillis();
            // A stored time that is positive and already past is reset to -1; for example, 1000
            // against a current time of 2000 is reset, while 0 is left alone.
            if (lastUploadTime>0 && lastUploadTime < now ) {
                CacheManager.getInstance().setUploadQuotaTime(-1L);
            }
        }
    }

    /**
     * Called by the touch listener when the finger moves down more than 5 px between move events;
     * it shows the floating view and the bottom bar.
     */
    final void onScrolledDown() {
        scrollController.setFloatingVisible(true);
        scrollController.showBottomBar();
    }

    /**
     * Called when the finger moves up more than 8 px between move events; it hides the floating
     * view and the bottom bar.
     */
    final void onScrolledUp() {
        scrollController.setFloatingVisible(false);
        scrollController.hideBottomBar();
    }
}
