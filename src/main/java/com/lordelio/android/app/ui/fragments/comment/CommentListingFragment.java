/*
 * Shows the comment list for one post, optionally topped by the post itself as a header row, in a
 * pull-to-refresh list with a banner ad slot. onCreate reads the post id and flags from the
 * arguments, starts a background image-loader thread and, when banners are enabled in remote
 * config, queues the first timed ad reload. onResume loads the post off the main thread and binds
 * it into the header adapter. Event-bus subscriptions, live only between onStart and onStop, feed
 * image progress, API results and theme changes back into the visible rows. Scroll callbacks
 * re-bind ad-tagged rows and reveal the top header near the list end.
 */
package com.lordelio.android.app.ui.fragments.comment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.CommentPostStateChangedEvent;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.broadcast.TileCreationCallbackEvent;
import com.lordelio.android.app.otto.comment.RequestSwitchToWriteEvent;
import com.lordelio.android.app.otto.post.PostReportEvent;
import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

import java.util.ArrayList;

import unnamed.ActionBarHelper;
import unnamed.AdUtils;
import unnamed.AdViewHolder;
import unnamed.AppManager;
import unnamed.AsyncTask2;
import unnamed.AuthManager;
import unnamed.BitmapLoadTask;
import unnamed.BitmapTask;
import unnamed.CacheManager;
import unnamed.Clock;
import unnamed.CommentPresenter;
import unnamed.CommentTimeHandler;
import unnamed.DataController;
import unnamed.ImageLoaderThread;
import unnamed.IntentCallback;
import unnamed.Logger;
import unnamed.Post;
import unnamed.PostHeaderAdapter;
import unnamed.PostItem;
import unnamed.Subscribe;
import unnamed.RLoggerConfig;
import unnamed.Theme;

public class CommentListingFragment extends CommentSystemListingFragment {
    /**
     * Shared singleton used here for settings, account state, remote config, the event bus and the
     * application context.
     */
    static AppManager app = AppManager.getInstance();
    /**
     * Read from the "post_id" argument and compared with the "post_id" extra of incoming events,
     * so events for other posts are ignored.
     */
    String postId;
    /**
     * Set only in createAdapter, so it stays null until the superclass asks for an adapter.
     */
    PostHeaderAdapter commentAdapter;
    CommentPresenter commentTracker;
    /**
     * Recreated on each onStart; its runnable stops reposting itself once the fragment is no
     * longer resumed.
     */
    Handler refreshHandler;
    /**
     * Started in onCreate and shut down in onDestroy; its handler receives the bitmap work of each
     * bound post.
     */
    private ImageLoaderThread commentLoader;
    private boolean embedPost;
    /**
     * Null until bindPost receives a post, which the image callbacks check before using it.
     */
    private PostItem commentSystem;
    /**
     * Created only when banners are enabled; scheduleAdRefresh does nothing while it is null.
     */
    private CommentTimeHandler autoRefreshHandler;
    private boolean forceExpandLongPost = false;
    /**
     * Lets showHeader and hideHeader run their animation only on a real change of state.
     */
    private boolean headerHidden = false;
    /**
     * Zero until the first reload, so the first throttled reload always passes the interval check.
     */
    private long lastAdRefreshTime = 0;
    private long startTime = 0;
    /**
     * Counts load-more calls so that every Nth one can trigger an ad reload.
     */
    private int loadMoreCount = 0;

    /**
     * Static entry to the private loadAd for callers that only hold a fragment reference.
     */
    public static void requestAdReload(CommentListingFragment fragment, boolean createNew) {
        fragment.loadAd(createNew);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        startTime = Clock.now();

        // Without arguments every flag keeps its field default, so embedPost stays false even
        // though the argument default is true.
        Bundle args = getArguments();
        if (args != null) {
            postId = args.getString("post_id");
            embedPost = args.getBoolean("embed_post", true);
            forceExpandLongPost = args.getBoolean("force_expand_long_post", false);
        }

        // Runs before super.onCreate, so the auth singleton is set up with the stored user id and
        // login state before any superclass setup.
        String itemId = app.getSettings().getUserId();
        boolean isNew = app.getAccount().isLoggedIn();
        RLoggerConfig config = new RLoggerConfig();
        AuthManager.getInstance().init(app.context, itemId, config, true, isNew);

        super.onCreate(savedInstanceState);

        // image loader
        commentLoader = new ImageLoaderThread();
        // commentSystem is still null at this point; bindPost binds the loader again once the post
        // arrives.
        commentLoader.start();
        commentLoader.bind(commentSystem, this);

        // postId may be null here when no arguments were given.
        commentTracker = new CommentPresenter(postId);

        if (app.getRemoteConfig().isBannerEnabled()) {
            autoRefreshHandler = new CommentTimeHandler(this, null);
            // Queues the first timed reload; each completed loadAd queues the next one.
            scheduleAdRefresh();
        }
    }

    @Override
    public View createListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view_comment, container, false);
        final PullToRefreshListView pullListView = findListView(view);
        // Turns off over-scroll refreshing and both fading edges on the wrapper and the inner
        // list.
        pullListView.setPullToRefreshOverScrollEnabled(false);
        pullListView.setVerticalFadingEdgeEnabled(false);
        pullListView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        pullListView.getRefreshableView().setHorizontalFadingEdgeEnabled(false);
        pullListView.setAdapter(getAdapter());
        // The fragment itself is the scroll listener, handled by onScroll and onScrollStateChanged
        // below.
        pullListView.setOnScrollListener(this);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Logger.logRefresh("pull-to-refresh");
                refreshList();
            }

        });
        // Starts the list in the idle, non-refreshing state.
        pullListView.onRefreshComplete();

        // AdView
        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.ad1);
        setupAdContainer(adContainer);
        return view;
    }

    /**
     * Refreshes the comments and stops the pull indicator when the result arrives, but only if the
     * fragment is visible and still has a view, since the callback can come after the layout is
     * gone.
     */
    final void refreshList() {
        Logger.logEvent("SinglePost", "Refresh", postId);
        refreshComments(new IntentCallback() {
            @Override
            public void onResult(Intent intent) {
                if (isVisible() && getView() != null) {
                    getPullListView().onRefreshComplete();
                }
            }
        });
    }

    /**
     * A missing container is ignored; with banners off the slot is collapsed to zero height so it
     * takes no space.
     */
    private void setupAdContainer(ViewGroup adContainer) {
        if (adContainer == null) {
            return;
        }
        if (app.getRemoteConfig().isBannerEnabled()) {
            AdUtils.addDfpAd(getActivity(), adContainer);

            final Resources res = adContainer.getContext().getResources();
            // Sizes the slot to the banner height dimension so the list leaves room for the ad.
            adContainer.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.dfp_banner_size_320x50);
        } else {
            adContainer.getLayoutParams().height = 0;
        }
    }

    /**
     * Reloads the banner ad and schedules the next refresh.
     *
     * @param createNew true to skip the reload when the last one is more recent than the refresh interval
     */
    private void loadAd(boolean createNew) {
        View view = getView();
        if (view == null) {
            // Fragment has been removed
            return;
        }

        ViewGroup adContainer = (ViewGroup) view.findViewById(R.id.ad1);
        if (adContainer == null || !app.getRemoteConfig().isBannerEnabled()) {
            // view is destroyed or ad refresh is disabled
            return;
        }

        final long currentTime = System.currentTimeMillis();
        if (createNew) {
            final long interval = currentTime - lastAdRefreshTime;
            // Example: with a 30000 ms interval the minimum is 29000 ms, so a throttled call 29500
            // ms after the last reload proceeds while one at 20000 ms returns.
            final long minimumInterval = app.getRemoteConfig().getAdRefreshInterval() - 1000; // allow 1 second tolerance
            if (interval < minimumInterval) {
                // This early return also skips scheduleAdRefresh, so no further timed reload is
                // queued by this call.
                return;
            }
        }
        // Stamped before the reload so the next throttled call measures from this moment.
        lastAdRefreshTime = currentTime;
        AdUtils.destroyAndReloadDfpAds(getActivity(), adContainer);
        // Each reload queues the next, which makes the timer repeat.
        scheduleAdRefresh();
    }

    private void scheduleAdRefresh() {
        if (autoRefreshHandler != null) {
            // Sends message 0 after the remote-config refresh interval.
            autoRefreshHandler.sendEmptyMessageDelayed(0, app.getRemoteConfig().getAdRefreshInterval());
        }
    }

    @Override
    public void detachScrollListener() {
        // Stops scroll callbacks and then destroys the ads in the slot.
        final PullToRefreshListView pullListView = findListView(getView());
        if (pullListView != null) {
            pullListView.setOnScrollListener(null);
        }
        View view = getView().findViewById(R.id.ad1);
        if (view != null) {
            AdUtils.destroyAds((ViewGroup) view);
        }
    }

    @Override
    public void onStart() {
        // Hide any leftover refresh indicator
        final PullToRefreshListView pullListView = findListView(getView());
        if (pullListView != null) {
            pullListView.onRefreshComplete();
        }
        // The indicator is cleared before super.onStart runs.
        super.onStart();

        // Attaching the tracker to the header adapter and registering on the bus pair with detach
        // and unregister in onStop, so subscribed methods only fire while started.
        commentTracker.attach(this, commentAdapter);
        commentTracker.onStart();
        app.register(this);

        refreshHandler = new Handler();
        // Polls every 500 ms while resumed, re-binding ad-tagged rows; once not resumed the
        // runnable does not repost, and the next onStart starts a new loop.
        refreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    updateLastItemFlags();
                    final ListView listView = getRefreshableListView();
                    if (listView != null && listView.getFirstVisiblePosition() <= 3) {
                    }
                    refreshHandler.postDelayed(this, 500);
                }
            }
        }, 500);

        Logger.logScreenView("ViewComment");
    }

    @Override
    public void onStop() {
        // Unregistering here means no bus events reach the fragment while it is stopped.
        super.onStop();

        commentTracker.onStop();

        commentTracker.detach();
        app.unregister(this);
    }

    @Override
    public void onResume() {
        Clock.now();

        super.onResume();

        commentTracker.onResume();

        // Loads the post in the background; onPostExecute then stores -1 under the post id in the
        // cache, binds the post and refreshes adapter and tracker.
        AsyncTask2<Void, Post> task = new AsyncTask2<Void, Post>() {
            @Override
            protected Post doInBackground(Void... voids) {
                return DataController.getInstance().getGagById(postId);
            }

            @Override
            protected void onPostExecute(Post post) {
                CacheManager.getInstance().put(postId, -1);
                bindPost(post);
                commentAdapter.refresh();
                commentTracker.refresh();
            }
        };
        task.execute();

        // These run at once, before the background load finishes, so the header and action bar are
        // set up without the post; the tracker is refreshed again when it arrives.
        setupHeaderView();
        setupActionBar();
        commentTracker.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        commentTracker.onPause();
    }

    @Override
    public void onDestroy() {
        // The loader thread is shut down before the superclass tears the fragment down.
        commentLoader.shutdown();
        super.onDestroy();
    }

    @Override
    public BaseAdapter createAdapter(ArrayList<CommentWrapper> commentItems) {
        // Wraps the superclass adapter so the post can sit above the comments; header visibility
        // follows embedPost, and forceExpandLongPost calls setHeaderEnabled(false).
        BaseAdapter adapter = super.createAdapter(commentItems);
        commentAdapter = new PostHeaderAdapter(getActivity(), adapter, getBaseActivity().getUiState());
        commentAdapter.setShowHeader(embedPost);
        if (forceExpandLongPost) {
            commentAdapter.setHeaderEnabled(false);
        }
        return commentAdapter;
    }


    /**
     * Returns the embedPost flag and nothing else.
     */
    public boolean checkTriggeredUpdate() {
        return embedPost;
    }


    /**
     * Returns the bound post item, null until bindPost has run with a post.
     */
    public PostItem requestCommentUpdates() {
        return commentSystem;
    }

    private void setupActionBar() {
        ActionBarHelper abHelper = getAbHelper();
        // Shows back and reload, hides logo and title, and sets navigation mode 1 on the host's
        // action bar.
        abHelper.init(getActivity(), embedPost);
        abHelper.setLogoVisible(false);
        abHelper.setTitleVisible(false);
        abHelper.setBackVisible(true);
        abHelper.setReloadVisible(true);
        abHelper.setNavigationMode(1);
    }

    /**
     * With a post and embedding on, builds a PostItem whose two bitmap tasks post to the loader
     * thread's handler, stores it and shows it as the header; otherwise the header is hidden. The
     * adapter is notified in both cases so the list redraws.
     */
    private void bindPost(Post post) {
        if (post != null && embedPost) {
            PostItem postItem = new PostItem(post);
            postItem.callback = new BitmapTask(postItem, getActivity());
            postItem.callback.setHandler(commentLoader.getHandler());

            postItem.bitmapTask = new BitmapLoadTask(postItem);
            postItem.bitmapTask.setHandler(commentLoader.getHandler());

            this.commentSystem = postItem;
            commentAdapter.setPost(postItem);
            commentAdapter.setShowHeader(true);
            // The action bar binding is skipped when the fragment is detached.
            if (getActivity() != null)
                getAbHelper().bindPost(postItem, getActivity());

            commentLoader.bind(commentSystem, this);
        } else {
            commentAdapter.setShowHeader(false);
        }
        commentAdapter.notifyDataSetChanged();
    }

    private void setupHeaderView() {
        app.getAccount().isLoggedIn();

        // The login button is hidden and the theme applied each time the fragment resumes.
        ImageView loginBtn = (ImageView) getView().findViewById(R.id.loginBtn);
        loginBtn.setVisibility(View.GONE);
        applyUiTheme();

        View postCommentBox = getView().findViewById(R.id.postCommentBox);
        // A tap on the comment box only posts a RequestSwitchToWriteEvent on the bus; the write
        // screen is handled elsewhere.
        postCommentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.post(new RequestSwitchToWriteEvent());
            }
        });
    }

    /**
     * Called from setupHeaderView and again on theme switches; each theme value is a resource id
     * resolved through getThemeColor or used as a background resource.
     */
    private void applyUiTheme() {
        Theme theme = getBaseActivity().getUiState().listTheme;
        View postCommentBox = getView().findViewById(R.id.postCommentBox);
        View postCommentBgView = getView().findViewById(R.id.postCommentBgView);
        TextView commentBoxHint = (TextView) postCommentBox.findViewById(R.id.commentBoxHint);
        postCommentBox.findViewById(R.id.ad1);

        postCommentBox.setBackgroundColor(getThemeColor(theme.getCommentBoxColor()));
        postCommentBgView.setBackgroundColor(getThemeColor(theme.getCommentBgColor()));
        commentBoxHint.setBackgroundResource(theme.getCommentHintBackground());
        commentBoxHint.setHintTextColor(getThemeColor(theme.getCommentHintTextColor()));
    }

    /**
     * Jumps straight to the position without animation; does nothing once the view is gone.
     */
    @Override
    public void scrollToPosition(int targetPos) {
        View view = getView();
        if (view == null) {
            return;
        }
        final PullToRefreshListView pullListView = findListView(view);
        if (pullListView != null) {
            pullListView.getRefreshableView().setSelection(targetPos);
        }
    }

    private void showHeader() {
        View view = getView();
        if (view == null || !headerHidden) {
            return;
        }
        // The flag is cleared before the animation so repeated calls during it are ignored.
        headerHidden = false;
        final View header = view.findViewById(R.id.header);
        // Made visible before the 600 ms slide-in so the animation has something to draw.
        header.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(header.getContext(), R.anim.anim_actionbar_show);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                header.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        header.startAnimation(animation);
    }

    private void hideHeader() {
        View view = getView();
        if (view == null || headerHidden) {
            return;
        }
        // Set at once so repeated calls while the slide-out runs return early.
        headerHidden = true;
        final View header = view.findViewById(R.id.header);
        Animation animation = AnimationUtils.loadAnimation(header.getContext(), R.anim.anim_actionbar_hide);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The header is only removed from layout at the end, so it stays visible while
                // sliding out.
                header.setVisibility(View.GONE);
                header.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        header.startAnimation(animation);
    }

    /**
     * Compares each drag sample with the previous one: moving down by more than 5 px shows the
     * header, up by more than 8 px hides it. Example: with lastY 100, y 106 shows, y 91 hides, y
     * 95 does neither. lastY -1 means no previous sample and is reset on ACTION_UP; returning
     * false leaves the touch to the view.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        private float lastY = -1;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int action = motionEvent.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    final float y = motionEvent.getY();

                    if (lastY != -1) {
                        if (y > lastY + 5) {
                            showHeaderIfScrollable();
                        } else if (y < lastY - 8) {
                            hideHeaderIfScrollable();
                        }
                    }
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = -1;
                    break;
            }
            return false;
        }
    };

    /**
     * Null-safe: returns null when there is no view.
     */
    public PullToRefreshListView findListView(View view) {
        return view == null ? null : (PullToRefreshListView) view.findViewById(R.id.commentList);
    }

    /**
     * Shows the refreshing indicator, then wraps the caller's callback so the indicator stops when
     * the fragment is visible before the caller's callback runs; a null callback is allowed.
     */
    @Override
    public void refreshComments(final IntentCallback callback) {
        final PullToRefreshListView listView = findListView(getView());
        if (listView != null) {
            listView.setRefreshing();
        }

        super.refreshComments(new IntentCallback() {
            @Override
            public void onResult(Intent intent) {
                if (isVisible()) {
                    listView.onRefreshComplete();
                }
                if (callback != null) {
                    callback.onResult(intent);
                }
            }
        });
    }

    @Override
    public void loadMoreComments(String requestUrl) {
        super.loadMoreComments(requestUrl);

        // Every Nth load-more call forces a reload that bypasses the interval throttle. Example:
        // with N = 3, calls 3, 6 and 9 reload the ad.
        loadMoreCount++;
        int interval = app.getRemoteConfig().getAdLoadMoreInterval();
        if (loadMoreCount % interval == 0) {
            loadAd(false);
            Logger.logAdTrigger("comment-loadmore-trigger");
        }
    }

    /**
     * Acts only when the intent's "post_id" matches this post; the post is then re-read on the
     * calling thread and rebound.
     */
    private void refreshFromIntent(Intent intent) {
        String itemId = intent.getStringExtra("post_id");
        if (postId != null && postId.equals(itemId)) {
            Post post = DataController.getInstance().getGagById(postId);
            bindPost(post);
        }
    }

    /**
     * Re-binds the header for each on-screen row tagged with an AdViewHolder; called from the
     * polling loop, scroll callbacks, tile events and image callbacks.
     */
    public void updateLastItemFlags() {
        final ListView listView = getRefreshableListView();
        final int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (listView.getChildAt(i).getTag() instanceof AdViewHolder) {
                commentAdapter.bindHeaderToCurrentPost(listView.getChildAt(i));
            }
        }
    }

    /**
     * Only while the first visible position is 2 or less, re-binds every visible child with the
     * current post.
     */
    public void refreshVisibleComments() {
        final ListView listView = getRefreshableListView();
        if (listView.getFirstVisiblePosition() <= 2) {
            final int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                commentAdapter.bindHeader(listView.getChildAt(i), commentSystem);
            }
        }
    }

    /**
     * Same near-top check as refreshVisibleComments, passing the download ratio along to each
     * visible child.
     */
    private void updateProgress(double progress) {
        final ListView listView = getRefreshableListView();
        if (listView.getFirstVisiblePosition() <= 2) {
            final int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                commentAdapter.bindHeaderWithRatio(listView.getChildAt(i), commentSystem, progress);
            }
        }
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public BaseNavActivity getNavActivity() {
        return (BaseNavActivity) getActivity();
    }

    private ActionBarHelper getAbHelper() {
        return getNavActivity().getAbHelper();
    }

    /**
     * Assumes the fragment still has a view; callers check getView first where that can fail.
     */
    final PullToRefreshListView getPullListView() {
        return (PullToRefreshListView) getView().findViewById(R.id.commentList);
    }

    final ListView getRefreshableListView() {
        return getPullListView().getRefreshableView();
    }

    @Subscribe
    public void onThemeSwitched(ThemeSwitchedEvent event) {
        // Redraws the rows and reapplies the comment-box colors for the new theme.
        commentAdapter.refresh();
        applyUiTheme();
    }

    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent event) {
        final Intent intent = event.intent;
        // A missing command reads as -1 and falls to the default branch.
        final int command = intent.getIntExtra("command", -1);
        switch (command) {
            case 301:
                final String itemId = intent.getStringExtra("post_id");
                // The progress extra defaults to 0 when absent, and is applied only for this post.
                final double progress = intent.getDoubleExtra("progress", 0);
                if (itemId != null && itemId.equals(postId)) {
                    updateProgress(progress);
                }
                break;
            case 303:
                final String id = intent.getStringExtra("post_id");
                // Needs a bound post as well as a matching id before refreshing its cache and
                // re-binding visible rows.
                if (id != null && id.equals(postId) && commentSystem != null) {
                    commentSystem.refreshCache();
                    refreshVisibleComments();
                }
                break;
            default:
                // Any other command redraws the list and re-binds the ad-tagged rows.
                commentAdapter.notifyDataSetChanged();
                updateLastItemFlags();
                break;
        }
    }

    @Subscribe
    public void onCommentPostStateChanged(CommentPostStateChangedEvent event) {
        refreshVisibleComments();
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        final Intent intent = event.intent;
        final int command = intent.getIntExtra("command", -1);
        switch (command) {
            case 105:
                // Command 105 rebinds the post when the id matches; the tracker is refreshed after
                // every callback regardless of command.
                refreshFromIntent(intent);
                break;
        }
        commentTracker.refresh();
    }

    @Subscribe
    public void onTileCreationCallback(TileCreationCallbackEvent event) {
        updateLastItemFlags();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        updateLastItemFlags();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateLastItemFlags();
        // Reveals the header when within three items of the end. Example: first 20, 8 visible, 30
        // total gives 31, which is at least 30, so it shows.
        if (firstVisibleItem + visibleItemCount + 3 >= totalItemCount) {
            showHeader();
        }
    }

    @Subscribe
    public void onReportPost(PostReportEvent event) {
        // A report closes the whole host activity; without an activity nothing is logged.
        if (getActivity() != null) {
            Logger.logEvent("SinglePost", "Report", event.postId);
            getActivity().finish();
        }
    }

    @Subscribe
    public void onAbReloadClicked(AbReloadClickedEvent event) {
        if (getView() != null) {
            Logger.logAction("Misc", "TapRefreshCommentList");
            // Scrolls to the top and turns on the indicator before starting the refresh, so the
            // spinner is visible at the top.
            scrollToTop();
            getPullListView().setRefreshing(true);
            refreshList();
        }
    }

    public void scrollToTop() {
        if (getView() != null) {
            final ListView listView = getRefreshableListView();
            // Near the top the scroll is smooth; farther down it jumps to avoid a long animation.
            if (listView.getFirstVisiblePosition() <= 3) {
                listView.smoothScrollToPosition(0);
            } else {
                listView.setSelection(0);
            }
        }
    }

    /**
     * Resolves a color resource through the application context rather than the activity.
     */
    public int getThemeColor(int id) {
        Resources resources = app.context.getResources();
        return resources.getColor(id);
    }

    final void showHeaderIfScrollable() {
        ListView listView = getRefreshableListView();
        // Shows only while more than two items lie past the last visible one, or when there is no
        // list. Example: count 20, last visible 17 gives 19, below 20, so it shows; last visible
        // 18 gives 20, so it does not.
        if (listView == null || listView.getLastVisiblePosition() + 2 < listView.getCount()) {
            showHeader();
        }
    }

    final void hideHeaderIfScrollable() {
        ListView listView = getRefreshableListView();
        // Same rule as showHeaderIfScrollable, so the header is not hidden near the end of the
        // list.
        if (listView == null || listView.getLastVisiblePosition() + 2 < listView.getCount()) {
            hideHeader();
        }
    }

}
