/*
 * Shows the stored notifications as GagNotifItem rows and keeps their read state in step with the
 * server. onCreateView builds the adapter over the shared items list, and showItems refills that
 * list from DataController. On resume, showItems runs first, then loadNotifs registers a
 * ResultCallback with the helper under the key it also sends with the API request. Incoming
 * ApiCallbackEvents are handed to that helper, and the callback refreshes the rows. Tapping a row
 * posts a NotifItemClickEvent on the bus, which onNotifItemClick handles.
 */
package com.lordelio.android.app.notif;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.model.api.ApiNotifResponse$Item;
import com.lordelio.android.app.otto.NotifItemClickEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.ui.fragments.BaseTabFragment;

import java.util.ArrayList;

import unnamed.AppManager;
import unnamed.GsonHelper;
import unnamed.HumanTimeFormatter;
import unnamed.NotifItem;
import unnamed.NotifListItem;
import unnamed.NotifListAdapter;
import unnamed.NotifTextHelper;
import unnamed.ResultCallback;
import unnamed.Subscribe;

/**
 * The Notifications tab of a logged-in user: the notifications kept in DataController, newest
 * first, loaded again from the server on every resume. While the tab is selected its unread
 * notifications are marked read, here and on the server. A tap opens the post (its comments for
 * comment types) or, for a friend who joined, the friend's profile.
 */
public class GagNotifFragment extends BaseTabFragment {

    /**
     * Both showing and marking read use only the first page of this size. Stored notifications
     * past the first 100 are neither listed nor marked.
     */
    private static final int PAGE_SIZE = 100;

    /**
     * This is static so the static nested row class can post its click events through it.
     */
    private static AppManager app = AppManager.getInstance();

    /**
     * showItems refills this list in place, so the adapter keeps working on the same instance.
     */
    private final ArrayList<NotifListItem> items = new ArrayList<NotifListItem>();
    private NotifListAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notif_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.notif_list);
        emptyView = view.findViewById(R.id.notif_empty);
        adapter = new NotifListAdapter(items);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows what is already stored before the server load finishes.
        showItems();
        loadNotifs();
    }

    @Override
    public void onTabReselected() {
        markAllRead();
    }

    private void loadNotifs() {
        // When logged out, no request is made and the stored rows stay as they are.
        if (!getSettings().isLoggedIn()) {
            return;
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void run() {
                // The result can arrive after the view is gone; emptyView would then belong to a
                // dead layout.
                if (getView() == null) {
                    return;
                }
                showItems();
                // Loaded notifications are marked read only while this tab is the selected one.
                if (isTabSelected()) {
                    markAllRead();
                }
            }
        };
        // The callback is registered before the request goes out with the same key.
        getHelper().register(callback);
        app.getApiClient().loadNotifs(callback.getKey());
    }

    final void showItems() {
        if (adapter == null) {
            return;
        }
        items.clear();
        for (NotifItem item : app.getDataController().getPostsPage(PAGE_SIZE, 0)) {
            items.add(new GagNotifItem(item));
        }
        adapter.setTheme(getUiState().pageTheme);
        // The empty view shows only when DataController returned no items.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The rows keep their highlight until the list is shown again.
     */
    final void markAllRead() {
        // If nothing is unread, this returns early: no server call is made and the count is not
        // reset.
        NotifItem[] unread = app.getDataController().getPostsPageFiltered(NotifItem.STATE_UNREAD, PAGE_SIZE, 0);
        if (unread.length == 0) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (NotifItem item : unread) {
            app.getDataController().setTrackedItemState(item.id, NotifItem.STATE_READ);
            // Adds a comma only once the builder holds an id, so ids a, b and c give "a,b,c".
            ids.append(ids.length() > 0 ? "," : "").append(item.id);
        }
        // The notification tab's badge sums this primary count with the secondary one.
        app.getAccount().setUpdateCountPrimary(0);
        // A single call marks all the collected ids read.
        app.getApiClient().markNotifsRead(ids.toString(), -1L);
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        getHelper().dispatchResult(event.intent);
    }

    @Subscribe
    public void onNotifItemClick(NotifItemClickEvent event) {
        // A stored message that fails to parse, or a missing nav activity, makes the tap do
        // nothing.
        ApiNotifResponse$Item item = GsonHelper.fromJson(event.notifItem.message, ApiNotifResponse$Item.class);
        if (item == null || getBaseNavActivity() == null) {
            return;
        }
        // An unread tapped item is marked read on its own, both locally and on the server.
        if (event.notifItem.readState != NotifItem.STATE_READ) {
            app.getDataController().setTrackedItemState(item.id, NotifItem.STATE_READ);
            app.getApiClient().markNotifsRead(item.id, -1L);
        }
        // For a joined-app notification with no users, nothing opens.
        if (NotifTextHelper.isJoinedAppType(item.type)) {
            if (item.users != null && item.users.length > 0) {
                getBaseNavActivity().getNavHelper().openUserProfile(item.users[0].loginName);
            }
        } else if (item.post != null) {
            String commentSystem = item.post.commentSystem;
            if (NotifTextHelper.isCommentNotifType(item.type)) {
                // With no suppData, the comments open without a highlighted comment.
                String commentId = item.suppData != null ? item.suppData.commentId : null;
                getBaseNavActivity().getNavHelper().openCommentsHighlight(item.post.id, commentSystem, commentId, false, false);
            } else {
                getBaseNavActivity().getNavHelper().openComments(item.post.id, commentSystem, false, false);
            }
        }
    }

    /**
     * One row: the item's text with the first user's name, its age, the user's avatar on the left
     * and the post's image on the right. Unread rows are highlighted.
     */
    static class GagNotifItem extends NotifListItem {
        private final NotifItem notifItem;
        private final ApiNotifResponse$Item item;

        GagNotifItem(NotifItem notifItem) {
            this.notifItem = notifItem;
            ApiNotifResponse$Item parsed = GsonHelper.fromJson(notifItem.message, ApiNotifResponse$Item.class);
            // If the message fails to parse, an empty item is used, so the getters see null fields
            // and never a null item.
            this.item = parsed != null ? parsed : new ApiNotifResponse$Item();
        }

        @Override
        public CharSequence getTitle(Context context) {
            String message = item.message != null ? item.message : "";
            if (item.users != null && item.users.length > 0 && !TextUtils.isEmpty(item.users[0].loginName)) {
                // For example, loginName "ann" and message "liked this" give "ann liked this".
                return item.users[0].loginName + " " + message;
            }
            return message;
        }

        @Override
        public CharSequence getTimeText(Context context) {
            // The age is in seconds and clamped at 0. A timestamp 10 s in the future gives -10,
            // which becomes 0.
            long seconds = System.currentTimeMillis() / 1000 - notifItem.timestamp;
            return HumanTimeFormatter.format(context, Math.max(0, seconds));
        }

        @Override
        public Bitmap getLeftImage(Context context) {
            return null;
        }

        @Override
        public boolean isRightImageShown() {
            // The right image shows only when getKey finds a post image URL.
            return getKey() != null;
        }

        @Override
        public Bitmap getRightImage(Context context) {
            return null;
        }

        @Override
        public boolean isHighlighted() {
            // readState is taken from the NotifItem this row was built with.
            return notifItem.readState != NotifItem.STATE_READ;
        }

        @Override
        public String getDescription(Context context) {
            return item.post != null ? item.post.title : null;
        }

        /**
         * The first user's avatar.
         */
        @Override
        public String getLink() {
            return item.users != null && item.users.length > 0 ? item.users[0].avatarUrlSmall : null;
        }

        /**
         * The post's image.
         */
        @Override
        public String getKey() {
            // A missing post, images object or image460 at any level yields null.
            if (item.post == null || item.post.images == null || item.post.images.image460 == null) {
                return null;
            }
            return item.post.images.image460.url;
        }

        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through the bus, so the subscribed fragment's
                    // onNotifItemClick does the navigation.
                    app.post(new NotifItemClickEvent(notifItem));
                }
            };
        }
    }
}
