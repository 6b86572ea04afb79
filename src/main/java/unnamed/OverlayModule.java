/*
 * Wires up the swipe overlay and runs its lifecycle. init builds the overlay and comment threads,
 * the bitmap factories, the post list data manager, a loader for the state's mode and the child
 * presenters. attachActivity binds the children to a SwipeOverlayActivity and registers them with
 * AppManager, and detachActivity removes exactly those registrations. The lifecycle callbacks
 * reattach handlers, save the cache and feed position, and start or stop the popup-comment timer.
 * init must run first, because every other method dereferences fields it sets.
 */
package unnamed;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;

import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.evmevo.android.comments.model.api.ApiComment;

import java.util.ArrayList;
import java.util.Timer;

public class OverlayModule extends BasePresenter {

    private static AppManager settings = AppManager.getInstance();

    /**
     * Set by attachActivity and cleared by detachActivity; PopupCommentTask reads it directly and
     * skips a tick while it is null.
     */
    SwipeOverlayActivity activity;

    private OverlayRegistry registry;

    private BasePostListLoader presenter;
    private ThemeController themeController;

    private ViewPager viewPager;
    private PostPagerAdapter pagerAdapter;
    private OverlayHandlerThread overlayThread;
    private PostListDataManager postListManager;
    private PostListState postListState;
    /**
     * Its enabled flag decides whether PopupCommentTask shows anything.
     */
    ToggleSetting eventBus;

    private BitmapTaskFactory bitmapTaskFactory;
    private BitmapTaskFactory2 bitmapTaskFactory2;

    private OverlayPageChangeListener pageChangeListener;

    private OverlayPagerController pagerController;
    private PostOverlayEventHandler eventHandler;
    private OverlayDownloadEventHandler downloadHandler;
    private PagePrefetcher prefetcher;

    PopupCommentPresenter popupPresenter;
    private PopupCommentTask popupTask;
    /**
     * Replaced on every startPopupTimer call; popupTask outlives cancellation so onResume can
     * restart from it.
     */
    private Timer popupTimer;

    CommentThread commentThread;
    private CallbackRegistry callbackRegistry;

    /**
     * Zero means no visit is being timed, so detachActivity logs at most once per attachActivity.
     */
    private long startTime = 0;

    public OverlayModule() {
        super();
        registry = new OverlayRegistry();
    }

    public void init(FragmentActivity activity, ThemeController themeController, PostListState state, ToggleSetting eventBus) {
        this.themeController = themeController;
        this.postListState = state;
        this.eventBus = eventBus;

        // A single handler thread serves both bitmap factories and the data manager; setOwner
        // links it to this module until onDestroy clears it.
        overlayThread = new OverlayHandlerThread(":overlay-bitmap");
        overlayThread.setOwner(this);
        overlayThread.start();

        commentThread = new CommentThread("OverlayModule:comment");
        commentThread.start();

        bitmapTaskFactory = new BitmapTaskFactory();
        bitmapTaskFactory.attach(overlayThread.getHandler());

        bitmapTaskFactory2 = new BitmapTaskFactory2();
        bitmapTaskFactory2.attachHandler(overlayThread.getHandler());

        postListManager = new PostListDataManager();
        postListManager.setLoaderFactories(bitmapTaskFactory, bitmapTaskFactory2);
        postListManager.attachHandler(overlayThread.getHandler());

        // Single mode loads one post by currentPostId and skips the cache restore. List type 12
        // becomes a search using the state's tag as the query, and other types use a plain list
        // loader; both restore from a cache built for this state.
        if (postListState.isSingleMode()) {
            this.presenter = new SinglePostLoader(postListState, postListManager, postListState.currentPostId, settings.getPostListBus(postListState));
        } else {
            if (postListState.getListType() == 12) {
                SearchPostListController ll = new SearchPostListController(postListState, postListManager, settings.getPostListBus(postListState));
                ll.setQuery(postListState.tag);
                this.presenter = ll;
            } else {
                this.presenter = new PostListLoader(postListState, postListManager, settings.getPostListBus(postListState));
            }
            this.presenter.restoreFromCache(settings.createPostListCache(postListState));
        }
        this.presenter.setActive(true);

        pagerAdapter = new PostPagerAdapter(activity, themeController, postListManager);
        pagerAdapter.notifyChanged();

        pageChangeListener = new OverlayPageChangeListener();

        pagerController = new OverlayPagerController();
        eventHandler = new PostOverlayEventHandler();
        downloadHandler = new OverlayDownloadEventHandler();
        prefetcher = new PagePrefetcher();
        popupPresenter = new PopupCommentPresenter();
        callbackRegistry = new CallbackRegistry();

        addPresenter(pagerController);
        addPresenter(popupPresenter);
        addPresenter(prefetcher);
        addPresenter(eventHandler);
        addPresenter(downloadHandler);

        addPresenter(pageChangeListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this onResume must not run again, since it calls overlayThread.getHandler().
        overlayThread.setOwner(null);
        overlayThread.quit();
        overlayThread = null;

        commentThread.quit();
        commentThread = null;

        presenter.quitThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        // new Handler() binds to the calling thread's Looper; the loader is detached again in
        // onPause.
        presenter.attach(new Handler());

        // Single mode hands the loader a locally built init-finish event carrying the state's list
        // type, group id and two false flags.
        if (postListState.isSingleMode()) {
            presenter.onDataReceived(
                    new PostListInitFinishEvent(postListState.getListType(), postListState.getGroupId(), false, false));
            presenter.onAutoRefresh(); // and asks the server for the post (command 105)
        }

        postListManager.attachHandler(overlayThread.getHandler());

        // A cancelled TimerTask cannot be scheduled again, so a copy is used; it keeps the index,
        // so cycling resumes at the next comment.
        if (popupTask != null) {
            startPopupTimer(popupTask.copy());
        }
    }

    @Override
    public void onPause() {

        if (popupTimer != null) {
            popupTimer.cancel();
        }

        super.onPause();
        presenter.detach();
    }

    @Override
    public void onStart() {
        super.onStart();
        postListState.onResume();

        pagerController.scrollToPageByTag(postListState.currentPostId);

        // Popup comments start here only when no task is remembered; otherwise onResume has
        // already restarted them.
        if (settings.getSettings().isEnabled()) {
            if (popupTask == null) {
                showComments(postListState.currentPostId);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.syncCache();

        int offset = VisibilityUtils.getOffset(settings.context);
        int y = 0;
        // Saves list type, group id, post id and the visibility offset as the default feed; the
        // last two values are always 0.
        settings.getSettings().setDefaultFeed(postListState.getListType(), postListState.getGroupId(), postListState.currentPostId, offset, y, y);
    }

    public OverlayRegistry getRegistry() {
        return registry;
    }

    /**
     * Stops the current popup, then loads comments only for a known post whose data is present
     * and, when logged in, whose favoriteCount is not 1.
     */
    public void showComments(final String postId) {
        if (settings.getSettings().isEnabled()) {
            getPopupPresenter().dismiss();
            if (popupTimer != null) {
                popupTimer.cancel();
            }

            final PostItem item = getPostListManager().getItemByKey(postId);

            if (item == null || item.data == null) {
                return;
            }

            if (!settings.getAccount().isLoggedIn() || item.data.favoriteCount != 1) {
                new AsyncTask2<String, ApiComment[]>() {
                    @Override
                    protected ApiComment[] doInBackground(String... params) {
                        // Runs off the main thread. On a cache miss the comment thread is asked
                        // for the post and null is returned; PostOverlayEventHandler calls
                        // showComments again on a TimelyCommentLoadedEvent for the current post.
                        Tag cachedTag = DataController.getInstance().getCachedOption(postId);
                        if (cachedTag == null) {
                            if (commentThread != null) {
                                commentThread.showComment(item);
                            }
                            return null;
                        }

                        ApiComment[] c = CommentParser.parse(cachedTag.slug);
                        ArrayList<ApiComment> l = new ArrayList<ApiComment>();

                        for (ApiComment a : c) {

                            if (!"text".equals(a.type)) {
                                continue;
                            }

                            // Some comment might be too long
                            String t = Html.fromHtml(a.text).toString();

                            if (t.length() <= 100) {
                                l.add(a);
                            }
                        }
                        ApiComment[] cc = l.toArray(new ApiComment[0]);

                        return cc;
                    }

                    @Override
                    protected void onPostExecute(ApiComment[] comments) {
                        // A cache miss or an empty filtered list leaves the popup idle.
                        if (comments == null || comments.length == 0) {
                            return;
                        }
                        startPopupTimer(new PopupCommentTask(OverlayModule.this, comments, postId));
                    }
                }.execute(new String[]{postId});
            }
        }

    }

    /**
     * The old Timer is cancelled first so at most one ticks. The first tick comes after 500 ms,
     * then one every 3000 ms; callers must pass a task never scheduled before.
     */
    private synchronized void startPopupTimer(PopupCommentTask task) {
        if (popupTimer != null) {
            popupTimer.cancel();
        }

        popupTimer = new Timer("popup-comment-timer");
        popupTask = task;

        popupTimer.schedule(popupTask, 500, 3000);
    }

    /**
     * Must follow init, because registerHandlers uses the children and the loader it creates.
     */
    public void attachActivity(SwipeOverlayActivity activity) {
        this.activity = activity;
        this.viewPager = activity.getViewPager();
        registerHandlers();

        startTime = Clock.now();
    }

    /**
     * Each registration made here has a matching removal in detachActivity.
     */
    private void registerHandlers() {
        pagerController.attach(this);
        popupPresenter.attach(this);
        eventHandler.attach(this);
        prefetcher.attach(this);
        downloadHandler.attach(this);
        pageChangeListener.attach(this);

        settings.register(presenter);
        settings.addSectionListener(postListState, presenter);

        settings.addSectionListener(postListState, downloadHandler);

        settings.register(eventHandler);
        settings.addSectionListener(postListState, eventHandler);
        settings.registerToBroadcastBus(eventHandler);
    }

    public void detachActivity() {
        // Logs the time since attachActivity, keyed by the state's short key outside single mode,
        // then resets startTime so a repeat call logs nothing.
        if (startTime != 0) {
            if (postListState.isSingleMode()) {
                Logger.track(Clock.elapsedSince(startTime));
            } else {
                Logger.track(postListState.getShortKey(), Clock.elapsedSince(startTime));
            }
            startTime = 0;
        }
        this.activity = null;

        pagerController.detach();
        popupPresenter.detach();
        eventHandler.detach();
        prefetcher.detach();
        downloadHandler.detach();
        pageChangeListener.detach();

        settings.unregister(presenter);
        settings.removeSectionListener(postListState, presenter);

        settings.removeSectionListener(postListState, downloadHandler);

        settings.unregister(eventHandler);
        settings.removeSectionListener(postListState, eventHandler);
        settings.unregisterFromBroadcastBus(eventHandler);

    }

    public SwipeOverlayActivity getActivity() {
        return activity;
    }

    public PostListState getPostListData() {
        return postListState;
    }

    public ToggleSetting getEventBus() {
        return eventBus;
    }

    /**
     * Returns the pager adapter, which gets notifyChanged after pending posts are applied.
     */
    public PostPagerAdapter getCommentHelper() {
        return pagerAdapter;
    }

    public PagePrefetcher getOverlayHandler() {
        return prefetcher;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public CommentThread getCommentThread() {
        return commentThread;
    }

    public ViewPager.OnPageChangeListener getFragmentManager() {
        return pageChangeListener;
    }

    public PostListDataManager getPostListManager() {
        return postListManager;
    }

    public BasePostListLoader getPresenter() {
        return presenter;
    }

    /**
     * Returns the pager controller, which scrolls to, removes and invalidates pages.
     */
    public OverlayPagerController getPostListHelper() {
        return pagerController;
    }

    public PopupCommentPresenter getPopupPresenter() {
        return popupPresenter;
    }

    /**
     * Returns the CallbackRegistry that PostOverlayEventHandler passes to PostActions.deletePost.
     */
    public CallbackRegistry getCommentHolder() {
        return callbackRegistry;
    }
}
