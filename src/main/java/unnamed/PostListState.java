/*
 * Tracks the UI state of one post list. It records which list is shown (by type, group id and
 * filter key, or one post in single mode), paging and refresh counters, and whether the long post
 * setting changed while the screen was away. onResume and onPause compare the stored long post
 * mode with AppManager's settings and set modeChanged. saveState and restoreState carry the list
 * params and position fields through a Bundle under list_ui_state_ keys. The key getters derive
 * strings from these params, and buildPage hands this state to AppManager to make a PostListCache.
 */
package unnamed;

import android.os.Bundle;

import com.lordelio.android.app.otto.postlist.PostCountUpdateEvent;

public class PostListState {
    public long lastRefreshTime;
    public boolean dirty;
    /** Set when the server had no older posts for the list; more pages are asked for again once cleared. */
    public boolean endOfList;
    private AppManager settings;
    public int pageIndex = 1;
    public int totalCount;
    public boolean longPostMode;
    public boolean modeChanged;
    public boolean hasNewPosts;
    private int listType;
    private String groupId;
    private UserProfile group;
    private String filterKey;
    public int postCount;
    public long nextCheckUpdateTime;
    public boolean showUpNav;
    public String currentPostId;
    public int offsetPercent;
    public boolean flagF;
    public String tag;
    private boolean singleMode;

    public PostListState() {
        this.settings = AppManager.getInstance();
        this.longPostMode = AppSettings.getInstance().isLongPostMode();
        // nextCheckUpdateTime starts 120000 ahead of Clock.now, the same clock onResume uses for
        // lastRefreshTime.
        this.nextCheckUpdateTime = Clock.now() + 120000L;
    }

    public void onResume() {
        this.lastRefreshTime = Clock.now();
        this.updateState();
    }

    public void onPause() {
        this.updateState();
    }

    /**
     * Only the list params, nextCheckUpdateTime, showUpNav, currentPostId and offsetPercent are
     * written; paging, counts and the other flags are not saved.
     */
    public void saveState(Bundle outState) {
        outState.putInt("list_ui_state_listType", this.listType);
        outState.putString("list_ui_state_groupId", this.groupId);
        outState.putString("list_ui_state_filterKey", this.filterKey);
        outState.putLong("list_ui_state_nextCheckUpdateTime", this.nextCheckUpdateTime);
        outState.putBoolean("list_ui_state_showUpNav", this.showUpNav);
        outState.putString("list_ui_state_currentPostId", this.currentPostId);
        outState.putInt("list_ui_state_offsetPercent", this.offsetPercent);
    }

    private void updateState() {
        boolean longPostMode = this.settings.getSettings().isLongPostMode();
        // A change is reported once, because the stored value is updated at the same time. With
        // stored false and setting true, modeChanged becomes true, and the next call with the
        // setting still true clears it.
        if (longPostMode != this.longPostMode) {
            this.longPostMode = longPostMode;
            this.modeChanged = true;
        } else {
            this.modeChanged = false;
        }
        this.hasNewPosts = DataController.getInstance().isSettingEnabled();
    }

    /**
     * Copies the setting without touching modeChanged, so the next updateState sees no change.
     */
    public void syncLongPostMode() {
        this.longPostMode = this.settings.getSettings().isLongPostMode();
    }

    public void restoreState(Bundle savedInstanceState) {
        int listType = savedInstanceState.getInt("list_ui_state_listType", 0);
        String groupId = savedInstanceState.getString("list_ui_state_groupId");
        String filterKey = savedInstanceState.getString("list_ui_state_filterKey");
        this.nextCheckUpdateTime = savedInstanceState.getLong("list_ui_state_nextCheckUpdateTime", 0L);
        this.showUpNav = savedInstanceState.getBoolean("list_ui_state_showUpNav", false);
        this.currentPostId = savedInstanceState.getString("list_ui_state_currentPostId");
        this.offsetPercent = savedInstanceState.getInt("list_ui_state_offsetPercent", 0);
        // Goes through setListParams, so the group lookup and singleMode are rebuilt from the
        // restored values rather than saved separately.
        this.setListParams(listType, groupId, filterKey);
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
        EventBus.getDefaultBus().post(new PostCountUpdateEvent());
    }

    public int getListType() {
        return this.listType;
    }

    public String getGroupId() {
        return this.groupId == null ? "1" : this.groupId;
    }

    public String getFilterKey() {
        return this.filterKey;
    }

    /**
     * Worked case: group g, list type 2 and filter f give g + "." + TimeFormatter.format(2) +
     * ".f". A null or empty filter drops the last part, and single mode gives single- followed by
     * the current post id. getShortKey below never adds the filter.
     */
    public String getFullKey() {
        String fullKey;
        if (this.singleMode) {
            fullKey = "single-" + this.currentPostId;
        } else {
            fullKey = TimeFormatter.format(this.getListType());
            fullKey = this.getGroupId() + "." + fullKey;
            if (this.getFilterKey() != null && !this.getFilterKey().isEmpty()) {
                fullKey = fullKey + "." + this.getFilterKey();
            }
        }
        return fullKey;
    }

    public String getShortKey() {
        String by;
        if (this.singleMode) {
            by = "single-" + this.currentPostId;
        } else {
            by = TimeFormatter.format(this.getListType());
            by = this.getGroupId() + "." + by;
        }
        return by;
    }

    public String getGroupName() {
        String groupName = "";
        if (this.group != null) {
            groupName = this.group.avatarUrl;
        }
        return groupName;
    }

    public void setListParams(int listType, String groupId, String filterKey) {
        this.listType = listType;
        this.groupId = groupId;
        this.filterKey = filterKey;
        if (groupId != null) {
            this.group = DataController.getInstance().getAccountById(groupId);
        }
        // List type 0 always turns single mode on, and any other type turns it off, overriding an
        // earlier setSingleMode call.
        this.singleMode = listType == 0 ? true : false;
    }

    public void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    public boolean isSingleMode() {
        return this.singleMode;
    }

    public PostListCache buildPage() {
        return this.settings.createPostListCache(this);
    }
}
