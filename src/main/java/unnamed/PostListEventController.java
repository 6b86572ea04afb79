/*
 * Handles post-list bus events for its fragment, each handler driving the fragment's list state,
 * data store, adapter, tile controller or scroll controller. The init, refresh and load-more
 * completions apply pending posts to the data store before notifying the adapter, then preload and
 * play visible tiles, deferring part of that work 100 ms onto the list view. The other handlers
 * respond to account, network, settings, report, save and overlay events by refreshing items, the
 * footer, toasts or the new-post indicator. Most handlers call getFragment() without a null check,
 * so they expect the holder to be attached while events arrive.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.HideActionbarBubbleEvent;
import com.lordelio.android.app.otto.LoginAccountUpdatedEvent;
import com.lordelio.android.app.otto.LogoutDoneEvent;
import com.lordelio.android.app.otto.MobileCoverSettingChangedEvent;
import com.lordelio.android.app.otto.NetworkStateChangedEvent;
import com.lordelio.android.app.otto.NewPostCountUpdatedEvent;
import com.lordelio.android.app.otto.SafeModeChangedEvent;
import com.lordelio.android.app.otto.ShowActionbarBubbleEvent;
import com.lordelio.android.app.otto.UserForcedLogoutEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.broadcast.ConnectivityActionCallbackEvent;
import com.lordelio.android.app.otto.overlay.StartSlideDismissEvent;
import com.lordelio.android.app.otto.post.PostReportEvent;
import com.lordelio.android.app.otto.postlist.PostListApiFailEvent;
import com.lordelio.android.app.otto.postlist.PostListEndOfListEvent;
import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListInvalidGroupEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreRequiredEvent;
import com.lordelio.android.app.otto.postlist.PostListRefreshFinishEvent;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.app.ui.fragments.dialogs.InvalidGroupDialogFragment;

public class PostListEventController extends PostListFragmentHolder {
    private static AppManager app = AppManager.getInstance();

    public PostListEventController() {
        // empty
    }

    @Subscribe
    public void onSafeModeChanged(SafeModeChangedEvent event) {
        // Calls onPause on the list state first, then sets the recycler's vote display from its
        // hasNewPosts flag and redraws every row.
        getFragment().getListState().onPause();
        getFragment().getViewRecycler().setShowVotes(getFragment().getListState().hasNewPosts);
        getFragment().getAdapter().notifyDataSetChanged();
    }

    @Subscribe
    public void onPostListLoadMoreRequired(PostListLoadMoreRequiredEvent event) {
        // Times the reload with a single mark after it returns.
        TraceTimer timer = new TraceTimer(5);
        reloadPostList();
        timer.mark();
    }

    protected void reloadPostList() {
        String groupName = getFragment().getDataStoreInstance().getRecentIds();
        // An empty recent-ids value makes this a no-op: the list is not marked dirty and no footer
        // is shown.
        if (!StringUtils.isEmpty(groupName)) {
            // Dirty stays set until onPostListLoadMoreFinish clears it; the footer is shown before
            // the query starts.
            getFragment().getListState().dirty = true;
            getFragment().getListAdapterWrapperInstance().showFooter();
            getFragment().getListController().onQueryChanged(groupName);
        }
    }

    @Subscribe
    public void onPostListInitFinish(final PostListInitFinishEvent event) {
        // Logs only when isInitFinished() already returns true, which the else branch below sets.
        if (getFragment().isInitFinished()) {
            Logger.debug("List: " + event.listType + "-" + event.groupId + "; " + event.isRemote);
        }

        final TraceTimer timer = new TraceTimer();

        // Pending posts are applied before notifyDataSetChanged so the adapter counts them, and
        // before the preload reads the list view.
        getFragment().getDataStoreInstance().applyPendingPosts();
        getFragment().getAdapter().notifyDataSetChanged();
        getFragment().getTileController().preloadFromView(getFragment().getListView(), true);

        // An empty local result updates the empty view and leaves init unfinished; a remote
        // result, even an empty one, marks init finished and schedules the tile work below.
        if (getFragment().getDataStoreInstance().getItemCount() == 0 && !event.isRemote) {
            getFragment().getTileController().refreshListState();
            getFragment().getScrollController().updateEmptyView();
            Logger.logEmptyList();
        } else {
            getFragment().setInitFinished(true);

            timer.mark();

            // Runs 100 ms later on the list view's message queue; the fragment is fetched again
            // there because the holder may have been detached meanwhile, in which case nothing
            // happens.
            getFragment().getListView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PostListBaseFragment fragment = getFragment();
                    if (fragment != null) {
                        try {
                            PostListState state = fragment.getListState();
                            state.endOfList = false;
                            fragment.getTileController().reload();
                            // The restore result is logged and, together with isRemote, decides
                            // whether checkPreload runs a second time.
                            int restoreResult = fragment.getOverlayController().restore();
                            timer.mark();
                            fragment.getTileController().preloadAsync(0, true);
                            timer.mark();
                            fragment.getTileController().checkPreload();
                            timer.mark();

                            if (event.isRemote || OverlayController.needsReload(restoreResult)) {
                                fragment.getTileController().checkPreload();
                            }

                            String extraInfo = "onPostListInitFinish restoreResult:" + restoreResult + " isRemote:" + event.isRemote +
                                    " currentPostId:" + state.currentPostId +
                                    " " + state.getFullKey() + " listSize: " + fragment.getDataStoreInstance().getItemCount();
                            Logger.logDebug("onPostListInitFinish", Logger.format("listType", state.getListType(), "groupId", state.getGroupId(), "restoreResult", extraInfo));
                            Logger.logRestore(restoreResult, extraInfo);
                            timer.mark();

                            fragment.getTileController().playVisibleItem();
                        } catch (Exception e) {
                            // Logs which of the list state and the three controllers were null,
                            // plus the stack trace, rather than letting the exception escape the
                            // posted task.
                            Logger.logError("PostListEventController\n" + "state: " + (fragment.getListState() == null) + "\npluiCtrl:" + (fragment.getScrollController() == null) + "\nplactCtrl: " + (fragment.getTileController() == null) + "\nsprHelper: " + (fragment.getOverlayController() == null) + "\n" + Log.getStackTraceString(e));
                        }
                    }
                }
            }, 100);
            // The footer updates at once, before the delayed tile work runs.
            updateRefreshFooter();
        }
    }

    @Subscribe
    public void onPostListRefreshFinish(PostListRefreshFinishEvent event) {
        getFragment().getListState().endOfList = false;
        getFragment().getDataStoreInstance().applyPendingPosts();

        getFragment().getAdapter().notifyDataSetChanged();
        getFragment().getListView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checked because the holder may be detached during the 100 ms delay.
                if (getFragment() != null) {
                    try {
                        getFragment().getTileController().preloadFromView(getFragment().getListView(), true);
                        getFragment().getTileController().checkPreload();
                        getFragment().getTileController().reload();
                        getFragment().getTileController().playVisibleItem();
                    } catch (Exception e) {
                        // f, ac and uc record whether the fragment, tile controller and scroll
                        // controller were null, for the log.
                        boolean f = (getFragment() == null);
                        boolean ac = false;
                        boolean uc = false;
                        if (!f) {
                            ac = (getFragment().getTileController() == null);
                            uc = (getFragment().getScrollController() == null);
                        }
                        Logger.logException("f: " + f + "; " + "ac: " + ac + "; uc: " + uc, e);
                    }
                }
            }
        }, 100);

        // The bubble shows only when the state counts new posts.
        if (getFragment().getListState().postCount > 0) {
            getFragment().getScrollController().showBubble(true);
        }
        updateRefreshFooter();
    }

    @Subscribe
    public void onPostListLoadMoreFinish(PostListLoadMoreFinishEvent event) {
        TraceTimer timer = new TraceTimer();
        ScrollState state = getFragment().getScrollListener().getScrollState();
        getFragment().getListState().dirty = false;

        // While the scroll state reports active, pending posts stay unapplied and the adapter is
        // not notified; dirty, endOfList and the footer are still updated.
        if (!state.isActive()) {
            getFragment().getDataStoreInstance().applyPendingPosts();
            timer.mark();
            getFragment().getAdapter().notifyDataSetChanged();
            timer.mark();
            getFragment().getTileController().preloadFromView(getFragment().getListView(), true);
            timer.mark();
            getFragment().getTileController().playVisibleItem();
        }
        getFragment().getListState().endOfList = false;
        updateRefreshFooter();

    }

    @Subscribe
    public void onPostListEndOfList(PostListEndOfListEvent event) {
        // Reach end of the list
        getFragment().getListState().endOfList = true; // The end
        getFragment().getTileController().playVisibleItem();
    }

    /*
     * Update refresh footer
     */
    private void updateRefreshFooter() {
        getFragment().getScrollController().updateFooter();
    }

    @Subscribe
    public void onPostListApiFail(PostListApiFailEvent event) {
        updateRefreshFooter();
        if (event.message != null) {
            String message = event.message;
            // A null message shows nothing; when no account is logged in, the login reason string
            // replaces the event's own message.
            if (!app.getAccount().isLoggedIn()) {
                message = app.context.getString(R.string.post_list_reason_login);
            }
            getFragment().getBaseActivity().showToast(message);
        }
    }

    @Subscribe
    public void onPostListInvalidGroup(final PostListInvalidGroupEvent event) {
        if (event.groupId != null) {
            // Events for any group other than the one shown are ignored, as are events without a
            // group id.
            if (!event.groupId.equals(getFragment().getListState().getGroupId())) {
                return;
            }
            String groupId = event.groupId;
            // Read before the group is deleted so the dialog can still name it.
            final String groupName = getFragment().getListState().getGroupName();

            // Remove group
            app.getDataController().deleteAccount(groupId);

            app.getSettings().setLastGroupId(-1L);

            try {
                // The dialog is shown only when isDialogShowing() returns true;
                // executePendingTransactions commits it right away, and any exception from showing
                // it is swallowed.
                if (getFragment().isDialogShowing()) {
                    DialogFragment dialogFragment = new InvalidGroupDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("group_name", groupName);
                    dialogFragment.setArguments(bundle);

                    dialogFragment.show(getFragment().getChildFragmentManager(), null);
                    getFragment().getChildFragmentManager().executePendingTransactions();
                }
            } catch (Exception ignored) {
                // Ignore this exception
            }
        }
    }

    @Subscribe
    public void onNetworkStateChanged(NetworkStateChangedEvent event) {
        updateRefreshFooter();
    }

    @Subscribe
    public void onReportPost(PostReportEvent event) {
        Logger.logEvent("Post", "Report", event.postId);
        getFragment().getTileController().refreshItem(event.postId);
        // Refreshes the reported item's tile, then lets the scroll controller treat the post as
        // dismissed.
        getFragment().getScrollController().onPostDismissed(event.postId);
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        Intent intent = event.intent;
        int command = intent.getIntExtra("command", -1);
        // Command 151 is a saved post and 142 a deleted one, whose row leaves the list once the
        // server took the delete. A missing extra yields -1 and is ignored like any other command.
        if (command == 151) {
            handlePostSaved(intent);
        } else if (command == 142 && intent.getBooleanExtra("success", false)) {
            getFragment().getScrollController().onPostDismissed(intent.getStringExtra("post_id"));
        }
    }

    @Subscribe
    public void onNewPostCountUpdated(NewPostCountUpdatedEvent event) {
        // Any count update shows the floating control; no count is read from the event.
        getFragment().getScrollController().setFloatingVisible(true);
    }

    /**
     * The new-post bubble (the list's new_post indicator; a tap reloads). The events name no list,
     * so each list shows it only while it has new posts and hides it only when it has none.
     */
    @Subscribe
    public void onShowActionbarBubble(ShowActionbarBubbleEvent event) {
        if (getFragment().getListState().postCount > 0) {
            setNewPostIndicatorVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onHideActionbarBubble(HideActionbarBubbleEvent event) {
        // Requires both event.hidden and zero new posts in this list.
        if (event.hidden && getFragment().getListState().postCount == 0) {
            setNewPostIndicatorVisibility(View.GONE);
        }
    }

    private void setNewPostIndicatorVisibility(int visibility) {
        // Looks up R.id.new_post in the fragment's root view; before that view exists, or when it
        // lacks the indicator, nothing changes.
        View indicator = getFragment().getView() != null ? getFragment().getView().findViewById(R.id.new_post) : null;
        if (indicator != null) {
            indicator.setVisibility(visibility);
        }
    }

    private void handlePostSaved(Intent intent) {
        // Success refreshes the saved item's tile and shows the saved toast; failure shows only
        // the failure toast.
        boolean success = intent.getBooleanExtra("success", false);
        if (success) {
            String postId = intent.getStringExtra("post_id");
            getFragment().getTileController().refreshItem(postId);
            getNavActivity().showToast(getString(R.string.post_action_saved));
        } else {
            getNavActivity().showToast(getString(R.string.post_list_save_fail));
        }
    }

    @Subscribe
    public void onAbReloadClicked(AbReloadClickedEvent event) {
        // Ignored unless the fragment is ready; the overlay is reset and the floating control
        // hidden before adapter state is synced and posts are refreshed, and the list state is
        // logged afterwards.
        if (isFragmentReady()) {
            getNavActivity().closeDrawer();
            getFragment().getOverlayController().reset();

            getFragment().getScrollController().setFloatingVisible(false);
            getFragment().getTileController().syncAdapterState();
            getFragment().getScrollController().refreshPosts();

            PostListState state = getFragment().getListState();
            Logger.logAction("Misc", "TapRefreshPostList");
            Logger.logListState(false, state.getListType(), state.getFullKey(), getFragment().getDataStoreInstance().getItemCount());
        }
    }

    @Subscribe
    public void onUserForcedLogout(UserForcedLogoutEvent event) {
        // The stored account is cleared before the list refreshes.
        app.getSettings().clearAccount();
        getFragment().getTileController().refreshList();
    }

    @Subscribe
    public void onLoginAccountUpdated(LoginAccountUpdatedEvent event) {
        getFragment().getTileController().refreshListState();
    }

    @Subscribe
    public void onLogoutDone(LogoutDoneEvent event) {
        getFragment().getTileController().refreshListState();
        // The activity switches to the hot post list only when isSuspended() is true.
        if (isSuspended()) {
            getFragment().getBaseNavActivity().switchPostListFragmentHot();
        }
    }

    @Subscribe
    public void onConnectivityActionCallback(ConnectivityActionCallbackEvent event) {
        // Clears endOfList on any connectivity broadcast, whatever the new state.
        getFragment().getListState().endOfList = false;
    }

    @Subscribe
    public void onOverlayStartSlideDismissCallback(StartSlideDismissEvent event) {
        try {
            String pageId = event.pageId;
            // When the page's offset equals totalCount nothing happens. Otherwise totalCount
            // becomes -1 and, for a found page (offset >= 0), preloading starts at
            // fromAdapterIndex(0, offset), which is offset + 2: offset 4 preloads from position 6.
            // findPostView runs for negative offsets too.
            int offset = getFragment().getPostIndex(pageId);
            if (offset != getFragment().getListState().totalCount) {
                getFragment().getListState().totalCount = -1;
                if (offset >= 0) {
                    int position = getFragment().getAdapterBinder().fromAdapterIndex(0, offset);
                    getFragment().getTileController().preloadAsync(position, true);
                }
                getFragment().getTileController().findPostView(pageId);
            }
        } catch (Exception e) {
            // Any failure here is logged rather than reaching the bus.
            Logger.logException("onOverlayStartSlideDismiss", e);
        }
    }

    @Subscribe
    public void onMobileCoverSettingChanged(MobileCoverSettingChangedEvent event) {
        // Any change to the mobile cover setting reloads the whole list.
        getFragment().reloadList();
    }

    public BaseNavActivity getNavActivity() {
        return getFragment().getBaseNavActivity();
    }


    /**
     * Reads resources through the app's context rather than the fragment, so it does not depend on
     * the fragment's activity.
     */
    private String getString(int resId) {
        return app.context.getResources().getString(resId);
    }
}
