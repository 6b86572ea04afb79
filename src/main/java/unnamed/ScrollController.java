/*
 * Controls what surrounds a post list fragment: both action bars, the empty or loading area, the
 * loading footer, the new-posts bubble and the rebinding of rows on screen. attach caches
 * collaborators from the fragment and registers on the shared AppManager bus; detach unregisters
 * and clears them. Null checks on activity or the fragment make many methods do nothing outside
 * that window. The UI state's fontSize acts as a bar mode that is written and then pushed to the
 * bars: 1 after a reset, 2 while loading, 4 when the bubble shows. Subclasses change the bar
 * setup, title and empty area by overriding applyAbState, updateAbTitle and showEmptyView.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordelio.android.app.otto.HideActionbarBubbleEvent;
import com.lordelio.android.app.otto.ShowActionbarBubbleEvent;
import com.lordelio.android.app.otto.postlist.PostCountUpdateEvent;
import com.lordelio.android.app.otto.postlist.PostListPostDismissedEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

public class ScrollController extends PostListFragmentHolder {

    /**
     * One bus serves all instances, so each instance must register in attach and unregister in
     * detach.
     */
    public static AppManager eventBus = AppManager.getInstance();

    /**
     * Set in attach and cleared in detach. The names do not match what they hold: itemBinder is
     * the adapter, abState the tile controller, postListState the scroll listener, listFragment
     * the position mapper and fragmentState the overlay controller.
     */
    BaseNavActivity activity;
    PostListAdapter itemBinder;
    PostListController abState;
    PostListScrollListener postListState;
    PositionMapper listFragment;
    OverlayController fragmentState;

    @Override
    public void attach(PostListBaseFragment fragment) {
        super.attach(fragment);
        activity = fragment.getBaseNavActivity();
        itemBinder = fragment.getAdapter();
        abState = fragment.getTileController();
        fragmentState = fragment.getOverlayController();
        postListState = fragment.getScrollListener();
        listFragment = fragment.getAdapterBinder();
        eventBus.register(this);
        // Runs after the fields are set, because resetAbState returns early while activity is
        // null.
        resetAbState();
    }

    @Override
    public void detach() {
        super.detach();
        // Unregistering stops onPostCountUpdate from reaching a controller whose fields are about
        // to be nulled.
        eventBus.unregister(this);
        activity = null;
        itemBinder = null;
        abState = null;
        postListState = null;
        fragmentState = null;
        listFragment = null;
    }

    @Override
    public void suspend() {
        super.suspend();
    }

    /** The selected tab (or reselected list) takes the action bar. */
    @Override
    public void onFragmentStart() {
        updateActionBar();
    }

    public void updateActionBar() {
        // Skipped until the fragment is ready, because applyAbState and updateAbTitle both
        // dereference the fragment's activity.
        if (isFragmentReady()) {
            applyAbState();
            updateAbTitle();
        }
    }

    public void scrollToTop() {
        getFragment().getListView().setSelection(0);
    }

    /**
     * Does nothing while detached. Otherwise it shows the pull-to-refresh spinner, starts a manual
     * refresh and switches the bars to loading mode.
     */
    public void refreshPosts() {
        if (activity != null) {
            getFragment().getPullToRefreshView().setRefreshing(true);
            // The served pull-to-refresh (2.1.1) calls no OnRefreshListener for setRefreshing.
            getFragment().getListController().onManualRefresh();
            showLoadingState();
        }
    }

    /**
     * Puts both bars at font size 2. For list types 1 and 2 only, it also updates the account's
     * section state. Any exception, such as a missing helper, is logged and skips the remaining
     * steps.
     */
    public void showLoadingState() {
        if (activity != null) {
            try {
                ActionBarHelper abHelper = activity.getAbHelper();
                getListState().fontSize = 2;
                abHelper.setFontSize(getListState().fontSize);

                ActionBarBottomHelper abBottomHelper = activity.getAbBottomHelper();
                getListState().fontSize = 2;
                abBottomHelper.setFontSize(getListState().fontSize);

                PostListState state = getFragment().getListState();
                if (state.getListType() == 1 || state.getListType() == 2) {
                    eventBus.getAccount().updateSectionState(state.getListType(), "1", 0, true);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Counterpart of showLoadingState: both bars return to font size 1 and the pull-to-refresh
     * spinner ends. updateFooter and showEmptyView also call it.
     */
    public void resetAbState() {
        if (activity != null) {
            try {
                ActionBarHelper abHelper = activity.getAbHelper();
                getListState().fontSize = 1;
                abHelper.setFontSize(getListState().fontSize);

                ActionBarBottomHelper abBottomHelper = activity.getAbBottomHelper();
                getListState().fontSize = 1;
                abBottomHelper.setFontSize(getListState().fontSize);

                getFragment().getPullToRefreshView().onRefreshComplete();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    public void clearAdapter() {
        getFragment().getDataStoreInstance().clearItems();
    }

    /**
     * After a list event: the bars leave the loading state, the pull-to-refresh spinner ends, and
     * the loading footer stays only while more pages can load.
     */
    public void updateFooter() {
        resetAbState();
        if (canLoadMore()) {
            getFragment().getListAdapterWrapperInstance().showFooter();
        } else {
            getFragment().getListAdapterWrapperInstance().hideFooter();
        }
    }

    public boolean canLoadMore() {
        return !getFragment().getListState().endOfList;
    }

    /**
     * The bubble shows when the list state counts at least one post and hides at zero or below.
     */
    public void updateBubbleVisibility() {
        showBubble(getFragment().getListState().postCount > 0);
    }

    @Subscribe
    public void onPostCountUpdate(PostCountUpdateEvent event) {
        updateBubbleVisibility();
    }

    /**
     * Needs activity when show is true. Showing switches only the bottom bar to font size 4 and
     * posts a show event unless the account suppresses the bubble. Hiding always posts a hide
     * event.
     */
    public void showBubble(boolean show) {
        if (show) {
            getListState().fontSize = 4;
            activity.getAbBottomHelper().setFontSize(getListState().fontSize);
        }

        if (show) {
            if (!eventBus.getAccount().isBubbleSuppressed()) {
                eventBus.post(new ShowActionbarBubbleEvent());
            }
        } else {
            eventBus.post(new HideActionbarBubbleEvent(true));
        }
    }

    /**
     * For each visible child, the child offset is mapped to an adapter index. Offsets the mapper
     * reports as invalid are skipped, and every remaining view is rebound to its stored item.
     */
    public void bindVisibleItems() {
        ListView listView = getFragment().getListView();

        int firstListViewItem = listView.getFirstVisiblePosition();
        int lastListViewItem = listView.getChildCount();
        for (int i = 0; i < lastListViewItem; i++) {
            int adapterPos = listFragment.toAdapterIndex(firstListViewItem, i);
            if (listFragment.isValidPosition(adapterPos)) {
                View view = listView.getChildAt(i);
                itemBinder.bindPost(view, getFragment().getDataStoreInstance().getItem(adapterPos));
            }
        }
    }

    /**
     * Time of the last call that updateVisibleItemsThrottled let through.
     */
    private long lastScrollTime = 0L;

    public void updateVisibleItemsThrottled() {
        if (getFragment() == null) {
            return;
        }

        if (getFragment() == null) {
            return;
        }

        if (getFragment().getListView() == null) {
            return;
        }

        ListView listView = getFragment().getListView();
        if (listView == null) {
            return;
        }

        // Lets at most one call through per 50 ms. After a call accepted at 1000, calls at 1040 or
        // 1050 return early, and a call at 1051 rebinds.
        long now = System.currentTimeMillis();
        if (now - lastScrollTime > 50L) {
            lastScrollTime = now;
        } else {
            return;
        }

        int firstListViewItem = listView.getFirstVisiblePosition();
        int lastListViewItem = listView.getChildCount();

        // The prefetch mode is looked up by list position (first visible plus offset), while
        // binding uses the mapped adapter index.
        ScrollState scrollState = postListState.getScrollState();
        for (int i = 0; i < lastListViewItem; i++) {
            int adapterPos = listFragment.toAdapterIndex(firstListViewItem, i);
            if (listFragment.isValidPosition(adapterPos)) {
                View view = listView.getChildAt(i);
                itemBinder.bindPostView(view, adapterPos, scrollState.getPrefetchMode(firstListViewItem + i));
            }
        }
    }

    /**
     * Same walk as bindVisibleItems, but each valid visible view is passed to the adapter's
     * recyclePostView.
     */
    public void notifyVisibleItemsShown() {
        ListView listView = getFragment().getListView();

        int firstListViewItem = listView.getFirstVisiblePosition();
        int lastListViewItem = listView.getChildCount();
        for (int i = 0; i < lastListViewItem; i++) {
            int adapterPos = listFragment.toAdapterIndex(firstListViewItem, i);
            if (listFragment.isValidPosition(adapterPos)) {
                View view = listView.getChildAt(i);
                getFragment().getAdapter().recyclePostView(view);
            }
        }
    }

    public void scrollToTopSmart() {
        if (getFragment() == null) {
            return;
        }
        if (getFragment().getListView() == null) {
            return;
        }

        ListView listView = getFragment().getListView();
        // Animates only when the first visible row is at position 3 or less; for example, position
        // 2 animates and position 10 jumps.
        if (listView.getFirstVisiblePosition() <= 3) {
            getFragment().getListView().smoothScrollToPosition(0);
        } else {
            listView.setSelection(0);
        }
    }

    public void scrollToPosition(int position, boolean smooth) {
        if (getFragment() == null) {
            return;
        }
        if (getFragment().getListView() == null) {
            return;
        }

        // The jump happens whether or not smooth is set. smooth only posts an overlay page switch
        // to the list view's queue, so it runs later on the UI thread, and any exception it throws
        // is logged.
        getFragment().getListView().setSelection(position);

        if (smooth) {
            getFragment().getListView().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getFragment() != null && getFragment().getOverlayController() != null) {
                            getFragment().getOverlayController().onPageSwitch();
                        }
                    } catch (Exception e) {
                        Logger.logException("onOverlayPageSwitch", e);
                    }
                }
            });
        }
    }

    /**
     * Needs both bar helpers; if either is missing, nothing changes. Both bars take the UI state's
     * font size. The top bar then shows back navigation when the list state asks for up navigation
     * and the drawer otherwise, and the bubble is refreshed.
     */
    protected void applyAbState() {
        ActionBarHelper abHelper = getFragment().getBaseNavActivity().getAbHelper();
        ActionBarBottomHelper abBottomHelper = getFragment().getBaseNavActivity().getAbBottomHelper();

        if (abHelper != null && abBottomHelper != null) {
            abHelper.setVisible(true);
            abHelper.setMainModeEnabled(true);
            abHelper.setFontSize(getFragment().getUiState().fontSize);
            abBottomHelper.setFontSize(getFragment().getUiState().fontSize);
            if (abBottomHelper != null) {
                abBottomHelper.show();
            }
            if (getFragment().getListState().showUpNav) {
                abHelper.setBackVisible(true);
            } else {
                abHelper.setDrawerEnabled(true);
            }
            updateBubbleVisibility();
        }
    }

    /**
     * Dereferences activity unchecked, so the controller must be attached. A valid group id shows
     * the group name. Otherwise a string is chosen by list type, and types other than 1, 2, 3, 6,
     * 7, 10 and 11 keep the current title.
     */
    protected void updateAbTitle() {
        ActionBarHelper abHelper = activity.getAbHelper();
        if (abHelper == null) {
            return;
        }
        if (getFragment().hasValidGagId()) {
            abHelper.setTitle(getFragment().getListState().getGroupName());
            abHelper.setTitleVisible(true);
        } else {
            int listType = getFragment().getListState().getListType();
            if (listType == 1) {
                abHelper.setTitle(getString(2131100189));
                abHelper.setTitleVisible(true);
            } else if (listType == 2) {
                abHelper.setTitle(getString(2131100200));
                abHelper.setTitleVisible(true);
            } else if (listType == 3) {
                abHelper.setTitle(getString(2131100204));
                abHelper.setTitleVisible(true);
            } else if (listType == 6) {
                abHelper.setTitle(getString(2131100202));
                abHelper.setTitleVisible(true);
            } else if (listType == 7) {
                abHelper.setTitle(getString(2131100203));
                abHelper.setTitleVisible(true);
            } else if (listType == 11) {
                abHelper.setTitle(getString(2131100185));
                abHelper.setTitleVisible(true);
            } else if (listType == 10) {
                abHelper.setTitle(getString(2131100192));
                abHelper.setTitleVisible(true);
            }
        }
    }

    public void showBottomBar() {
        if (getFragment() == null) {
            return;
        }

        getFragment().getBaseNavActivity().getAbBottomHelper().show();
    }

    public void hideBottomBar() {
        if (getFragment() == null) {
            return;
        }

        getFragment().getBaseNavActivity().getAbBottomHelper().hide();
    }

    public void setFloatingVisible(boolean visible) {
        if (!eventBus.getAccount().isFloatingBubbleEnabled()) {
            return;
        }

        // The bubble shows only when it is requested and this list has new content. The whole
        // method is skipped when the account disables the floating bubble.
        visible = visible && hasNewContent();

        if (getFragment() == null) {
            return;
        }

        View v = getFragment().getView();
        if (v == null) {
            return;
        }

        View t = v.findViewById(R.id.txtBubble);
        if (t == null) {
            return;
        }

        // The element that is animated is the bubble text's parent container, not the text view
        // itself.
        View buttonContainer = (View) t.getParent();
        if (buttonContainer == null) {
            return;
        }

        // Visibility is compared first, so repeated calls with the same value do not restart the
        // animation. The container stays non-clickable either way.
        if (visible) {
            if (buttonContainer.getVisibility() != View.VISIBLE) {
                Animation scaleUp = AnimationUtils.loadAnimation(getFragment().getActivity(), 2130968596);
                scaleUp.setFillAfter(false);
                buttonContainer.setVisibility(View.VISIBLE);
                buttonContainer.startAnimation(scaleUp);
                buttonContainer.setClickable(false);
            }
        } else {
            if (buttonContainer.getVisibility() != View.GONE) {
                Animation scaleDown = AnimationUtils.loadAnimation(getFragment().getActivity(), 2130968597);
                scaleDown.setFillAfter(false);
                buttonContainer.setVisibility(View.GONE);
                buttonContainer.startAnimation(scaleDown);
                buttonContainer.setClickable(false);
            }
        }
    }

    /**
     * Does nothing when the fragment view or the emptyViewParent area is missing. The actual
     * choice is left to the overridable showEmptyView.
     */
    public void updateEmptyView() {
        View v = getFragment().getView();
        if (v == null) {
            return;
        }

        ViewGroup parentView = (ViewGroup)v.findViewById(R.id.emptyViewParent);
        if (parentView == null) {
            return;
        }

        showEmptyView(parentView);
    }

    /**
     * Empty means no adapter items and no load in progress. In that case the list is hidden, the
     * message view replaces the area's children and the bars are reset.
     */
    protected void showEmptyView(ViewGroup parentView) {
        if (getFragment().getAdapter().getCount() == 0 && !QueueManager.getInstance().hasPendingTasks()) {
            parentView.setVisibility(View.VISIBLE);
            getFragment().getListView().setVisibility(View.GONE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            parentView.removeAllViews();
            parentView.addView(createMessageView(parentView, 2131099848), params);

            resetAbState();
        } else {
            // Items are present or a queued task is pending, so the list is shown and the area
            // hidden.
            parentView.setVisibility(View.GONE);
            getFragment().getListView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * fillViewport stretches the centered message to the area's height, and the text can still
     * scroll when it does not fit.
     */
    protected View createMessageView(ViewGroup parentView, int msgResId) {
        ScrollView scrollView = new ScrollView(parentView.getContext());
        scrollView.setFillViewport(true);

        TextView t = new TextView(parentView.getContext());
        t.setText(msgResId);
        styleEmptyText(t);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        t.setLayoutParams(params);
        t.setGravity(Gravity.CENTER);
        scrollView.addView(t);

        return scrollView;
    }

    private void styleEmptyText(TextView t) {
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        t.setTextColor(0xFF999999);
        t.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * True when the account's primary count is positive on list type 1, or its secondary count on
     * list type 2. For example, a primary count of 3 on type 2 gives false. Any other list type,
     * or a missing fragment or state, also gives false.
     */
    private boolean hasNewContent() {
        if (getFragment() == null) {
            return false;
        }

        PostListState state = getFragment().getListState();
        if (state == null) {
            return false;
        }

        int newtest = eventBus.getAccount().getPostCountPrimary();
        int promoted = eventBus.getAccount().getPostCountSecondary();
        return (newtest > 0 && state.getListType() == 1) || (promoted > 0 && state.getListType() == 2);
    }

    /**
     * Returns the fragment's UI state, whose fontSize the bar methods write, not the list state.
     */
    private ThemeController getListState() {
        return getFragment().getUiState();
    }

    private String getString(int stringId) {
        return eventBus.context.getString(stringId);
    }

    /**
     * A negative index is ignored. Otherwise the item is removed from the pull adapter before the
     * dismissed event carries the URL and the old index.
     */
    public void onPostDismissed(String sourcePostUrl) {
        int globalIndex = getFragment().getPostIndex(sourcePostUrl);
        if (globalIndex >= 0) {
            getFragment().getPullAdapter().removeItem(globalIndex);
            eventBus.post(new PostListPostDismissedEvent(sourcePostUrl, globalIndex));
        }
    }

    /**
     * Turns the post's adapter index into an offset among the visible children. A negative offset
     * means the post is not on screen, and nothing is rebound.
     */
    public void onPostSelected(String postUrl) {
        int globalIndex = getFragment().getPostIndex(postUrl);
        int firstVisibleGlobalIndex = getFragment().getListView().getFirstVisiblePosition();
        int offsetLocalIndex = getFragment().getAdapterBinder().fromAdapterIndex(firstVisibleGlobalIndex, globalIndex);

        if (offsetLocalIndex >= 0) {
            getFragment().getAdapter().bindPosition(getFragment().getListView().getChildAt(offsetLocalIndex), globalIndex);
        }
    }

}
