/*
 * Routes a large set of thin wrappers into a few sinks. Log lines go to android.util.Log under one
 * tag at debug, info, warn or error level. Analytics events go through send with a category,
 * action, label and numeric value, timings go through sendTiming, and user or session facts are
 * set as tracker properties. The tracker is fetched on first use through getTracker, so no call
 * order is needed. List timings pair startListTracking and endListTracking by list name through a
 * shared map.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.lordelio.android.common.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's static log and tracking facade. Debug, state and error lines go to android.util.Log;
 * screens, events and timings also go to the analytics tracker. Labels name a post by its id and
 * a list by its full key.
 */
public class Logger {
    /**
     * Every android.util.Log line written here uses this tag.
     */
    private static final String TAG = "Logger";

    /**
     * Null until the first initTracker or getTracker call; later calls keep the same instance.
     */
    private static AnalyticsTracker tracker;
    /**
     * trackListView sends it as the event value, 1 or 0.
     */
    private static boolean adListEnabled = false;
    /**
     * Start times keyed by list name; every access locks on the map itself.
     */
    private static final HashMap<String, Long> listStartTimes = new HashMap<String, Long>();

    public static void initTracker() {
        if (tracker == null) {
            tracker = AnalyticsTracker.getInstance();
        }
    }

    private static AnalyticsTracker getTracker() {
        // Every tracker call goes through here, so the tracker is fetched lazily on first use.
        initTracker();
        return tracker;
    }

    private static void send(String category, String action, String label, long value) {
        // The value is 0 for most callers; the others pass a count, a list index, a vote flag or a
        // login method.
        getTracker().sendEvent(category, action, label, value);
    }

    private static String label(Post post) {
        // A null post gives a null label, so the event is sent without one.
        return post == null ? null : post.postId;
    }

    private static String label(PostListState state) {
        return state == null ? null : state.getFullKey();
    }

    // ---- plain log lines

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String name, String detail) {
        Log.i(TAG, name + ": " + detail);
    }

    public static void log(String name, Map<String, ?> params) {
        Log.i(TAG, name + ": " + params);
    }

    public static void logSeparator() {
        Log.i(TAG, "----------------------------------------");
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String name, String detail) {
        Log.d(TAG, name + ": " + detail);
    }

    /**
     * d, logDebug, trace, traceValue, logState, logLifecycle and this two-argument logScreen all
     * end in debug, as "name: detail".
     */
    public static void d(String name, String detail) {
        debug(name, detail);
    }

    public static void logDebug(String name, String detail) {
        debug(name, detail);
    }

    public static void trace(String name, String detail) {
        debug(name, detail);
    }

    public static void traceValue(String name, int value) {
        debug(name, String.valueOf(value));
    }

    public static void logState(String state, String detail) {
        debug(state, detail);
    }

    public static void logLifecycle(String state, String detail) {
        debug(state, detail);
    }

    /**
     * Unlike the one-argument logScreen, this one only logs and sends no screen view.
     */
    public static void logScreen(String state, String detail) {
        debug(state, detail);
    }

    public static void info(String name, String detail) {
        Log.i(TAG, name + ": " + detail);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(Throwable e) {
        // The message is the throwable's string form, and the throwable is passed again for its
        // stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(String message, Throwable e) {
        error(message, e);
    }

    public static void logError(String message, String detail) {
        error(message + ": " + detail);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void logException(String message) {
        error(message);
    }

    public static void logException(String message, Throwable e) {
        error(message, e);
    }

    public static void logInvalidJson(String json) {
        warn("invalid json: " + json);
    }

    public static void logParseError(String message, String json) {
        warn("parse error: " + message + "; json: " + json);
    }

    public static void logLowMemory(String detail) {
        warn("low memory: " + detail);
    }

    public static void logCacheCleaned(String path) {
        log("cache cleaned", path);
    }

    public static void logSwitchContent(String activity, String fragment, String tag) {
        debug("switchContent", activity + " -> " + fragment + " (" + tag + ")");
    }

    public static void logRestore(int restoreResult, String extraInfo) {
        // The result code joins the name, e.g. (2, "x") logs "restore 2: x".
        debug("restore " + restoreResult, extraInfo);
    }

    public static void logEmptyList() {
        debug("empty list");
    }

    public static void logListState(boolean remote, int listType, String key, int size) {
        // Gives e.g. "remote=true, listType=3, key=k, size=10".
        debug("listState", format("remote", remote, "listType", listType, "key", key, "size", size));
    }

    public static void logRefresh(int listType, String key, int count) {
        debug("refresh", format("listType", listType, "key", key, "count", count));
    }

    /**
     * Alternating keys and values, e.g. ("a", 1, "b", null) gives "a=1, b=null".
     */
    public static String format(Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        // Stepping by pairs drops a trailing unpaired key: ("a", 1, "b") gives "a=1", and no
        // arguments give "".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (i > 0) {
                sb.append(", ");
            }
            // A null key or value is written as "null" by StringBuilder.append(Object).
            sb.append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        return sb.toString();
    }

    /**
     * Alternating keys and values, as MapBuilder reads them.
     */
    public static HashMap<String, Object> buildParams(Object... keyValues) {
        // How the keys and values pair up is decided by MapBuilder.
        return new MapBuilder<String, Object>(keyValues).getMap();
    }

    public static void logEvent(String name, Map<String, ?> params) {
        // Unlike the other logEvent overloads, this one only writes a debug line and sends nothing
        // to analytics.
        debug(name, String.valueOf(params));
    }

    // ---- screens

    public static void trackScreen(String screenName) {
        // logScreen(String), logScreenView and trackFeedbackScreen all end here.
        getTracker().sendScreen(screenName);
    }

    public static void logScreen(String screenName) {
        trackScreen(screenName);
    }

    public static void logScreenView(String screenName) {
        trackScreen(screenName);
    }

    public static void trackFeedbackScreen() {
        trackScreen("Feedback");
    }

    // ---- events: category, action and label

    public static void trackEvent(String category, String action) {
        // These overloads differ only in their names and label sources: a label is null when not
        // given, taken from the post id for a Post, and from the list key for a PostListState; the
        // value stays 0.
        send(category, action, null, 0);
    }

    public static void trackEvent(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void trackEvent(String category, String action, Post post) {
        send(category, action, label(post), 0);
    }

    public static void logEvent(String category, String action) {
        send(category, action, null, 0);
    }

    public static void logEvent(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void logEvent(String category, String action, Post post) {
        send(category, action, label(post), 0);
    }

    public static void logEvent(String category, String action, PostListState state) {
        send(category, action, label(state), 0);
    }

    public static void logGaEvent(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void trackEventWithLabel(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void trackLabeledEvent(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void trackId(String category, String action, String id) {
        send(category, action, id, 0);
    }

    public static void trackPost(String category, String action, Post post) {
        send(category, action, label(post), 0);
    }

    public static void track(String category, String action, Post post) {
        send(category, action, label(post), 0);
    }

    public static void logVote(String category, String action, Post post) {
        send(category, action, label(post), 0);
    }

    public static void logAction(String category, String action) {
        send(category, action, null, 0);
    }

    public static void logAction(String category, String action, String label) {
        send(category, action, label, 0);
    }

    public static void logClick(String category, String action) {
        send(category, action, null, 0);
    }

    /**
     * Event number and whether it succeeded, e.g. (9, true).
     */
    public static void logEvent(int event, boolean success) {
        // The number becomes the action and the flag the label, both as text, under category
        // "Event".
        send("Event", String.valueOf(event), String.valueOf(success), 0);
    }

    // ---- events on a list

    public static void logEvent(PostListState state, String key) {
        // Every list overload uses category "PostList", the key as action and the list's full key
        // as label; a null state gives a null label.
        send("PostList", key, label(state), 0);
    }

    public static void logEvent(PostListState state, String key, int count) {
        // The count is sent as the event value.
        send("PostList", key, label(state), count);
    }

    public static void log(PostListState state, String key) {
        send("PostList", key, label(state), 0);
    }

    public static void logAction(PostListState state, String key) {
        send("PostList", key, label(state), 0);
    }

    public static void logListAction(PostListState state, String key) {
        send("PostList", key, label(state), 0);
    }

    public static void track(PostListState state, String key) {
        send("PostList", key, label(state), 0);
    }

    public static void trackPostAction(PostListState state, String key) {
        send("PostList", key, label(state), 0);
    }

    public static void logCount(PostListState state, String key, int count) {
        send("PostList", key, label(state), count);
    }

    public static void logVote(int postIndex, PostListState state, String key) {
        // The post's index in the list is sent as the value, under category "Vote".
        send("Vote", key, label(state), postIndex);
    }

    /**
     * A post's vote after a change: 1 up, -1 down, 0 none.
     */
    public static void track(String postId, int flags) {
        // The flag is both the action text and the value: a down vote sends action "-1" and value
        // -1, with the post id as label.
        send("Vote", String.valueOf(flags), postId, flags);
    }

    public static void trackItemEvent(String postId, int flags) {
        track(postId, flags);
    }

    // ---- events by key

    public static void trackEvent(String key) {
        // These overloads send under a fixed category, with the key as action and no label.
        send("Event", key, null, 0);
    }

    public static void event(String key) {
        send("Event", key, null, 0);
    }

    public static void logAction(String key) {
        send("Action", key, null, 0);
    }

    public static void trackAction(String key) {
        send("Action", key, null, 0);
    }

    public static void logClick(String key) {
        send("Click", key, null, 0);
    }

    public static void logView(String key) {
        send("View", key, null, 0);
    }

    public static void logNavigation(String key) {
        send("Navigation", key, null, 0);
    }

    public static void logAdTrigger(String key) {
        send("Ad", key, null, 0);
    }

    public static void trackNativeAdClick() {
        send("Ad", "native-ad-click", null, 0);
    }

    public static void logRefresh(String key) {
        send("Refresh", key, null, 0);
    }

    public static void trackRefresh(String key) {
        send("Refresh", key, null, 0);
    }

    public static void logPostOpen(String postId) {
        send("Post", "open", postId, 0);
    }

    public static void logAppLink(String title) {
        send("AppLink", "tap", title, 0);
    }

    public static void logSectionTap(String section) {
        send("ProfileMenu", "tap-section", section, 0);
    }

    public static void logUpvotesTap() {
        send("ProfileMenu", "tap-upvotes", null, 0);
    }

    public static void logUploadsTap() {
        send("ProfileMenu", "tap-uploads", null, 0);
    }

    public static void logSignupTap() {
        send("ProfileMenu", "tap-signup", null, 0);
    }

    public static void logLoginTap() {
        send("ProfileMenu", "tap-login", null, 0);
    }

    public static void logLogoutTap() {
        send("ProfileMenu", "tap-logout", null, 0);
    }

    public static void logShareTap() {
        send("ProfileMenu", "tap-share", null, 0);
    }

    public static void logSettingsTap() {
        send("ProfileMenu", "tap-settings", null, 0);
    }

    public static void logEditProfileTap() {
        send("ProfileMenu", "tap-edit-profile", null, 0);
    }

    public static void logFeedbackType1Tap() {
        send("ProfileMenu", "tap-feedback-suggestion", null, 0);
    }

    public static void logFeedbackType2Tap() {
        send("ProfileMenu", "tap-feedback-bug", null, 0);
    }

    public static void logFeedbackType3Tap() {
        send("ProfileMenu", "tap-feedback-question", null, 0);
    }

    public static void logDrawerItemClick(String item) {
        send("Drawer", "tap", item, 0);
    }

    public static void logGoTvClick() {
        send("Drawer", "tap-go-tv", null, 0);
    }

    public static void logFeaturedPostClick() {
        send("Featured", "tap-post", null, 0);
    }

    public static void trackEditProfile(String key) {
        send("EditProfile", key, null, 0);
    }

    public static void trackSearch() {
        send("Search", "view", null, 0);
    }

    public static void trackShare(String target) {
        send("Share", target, null, 0);
    }

    public static void trackBrowserAction(String action) {
        send("InAppBrowser", action, null, 0);
    }

    public static void trackAutoPlayGifEnabled() {
        send("Settings", "auto-play-gif-enabled", null, 0);
    }

    public static void trackAutoExpandPostEnabled() {
        send("Settings", "auto-expand-post-enabled", null, 0);
    }

    public static void trackGallerySelect() {
        send("Upload", "select-gallery", null, 0);
    }

    public static void trackCaptureSelect() {
        send("Upload", "select-capture", null, 0);
    }

    public static void trackPushReceived() {
        send("PushNoti", "received", null, 0);
    }

    /**
     * The app was opened from a notification.
     */
    public static void trackAppOpen() {
        send("PushNoti", "app-open", null, 0);
    }

    public static void trackLinkOpen() {
        send("PushNoti", "link-open", null, 0);
    }

    public static void trackDeepLink(boolean handled, String target) {
        send("DeepLink", handled ? "handled" : "not-handled", target, 0);
    }

    public static void trackLogin(int method) {
        // The method is sent both as the label text and as the value.
        send("Auth", "login", String.valueOf(method), method);
    }

    public static void trackListView(String listType, int listCode) {
        // The label joins type and code, e.g. ("hot", 2) gives "hot-2"; the value is 1 while the
        // ad list is on.
        send("List", "view", listType + "-" + listCode, adListEnabled ? 1 : 0);
    }

    public static void logSessionEnd(String sessionId) {
        send("Session", "end", sessionId, 0);
    }

    public static void trackStartup(boolean fromNotification, String registrationId, boolean autoDarkMode,
                                    boolean loggedIn, boolean hasLaunchImage, boolean hasNotifications,
                                    boolean hasPendingUpdate, boolean hasPendingPosts, boolean hasPendingComments) {
        // The registration id is set as a tracker property just before the startup event is sent.
        getTracker().setProperty("registrationId", registrationId);
        // All the flags are packed into one label by format, e.g. "fromNotification=false,
        // autoDarkMode=true, …".
        send("App", "startup", format("fromNotification", fromNotification, "autoDarkMode", autoDarkMode,
                "loggedIn", loggedIn, "launchImage", hasLaunchImage, "notifications", hasNotifications,
                "pendingUpdate", hasPendingUpdate, "pendingPosts", hasPendingPosts,
                "pendingComments", hasPendingComments), 0);
    }

    // ---- timings

    /**
     * Time spent on a single post's overlay.
     */
    public static void track(long millis) {
        // A single post's time is sent under the name "single"; overlays on a list use that list's
        // key instead.
        getTracker().sendTiming("Overlay", "single", millis);
    }

    /**
     * Time spent on the overlay of the list with this key.
     */
    public static void track(String listKey, long millis) {
        getTracker().sendTiming("Overlay", listKey, millis);
    }

    public static void startListTracking(String listName) {
        synchronized (listStartTimes) {
            // A second start for the same name replaces the earlier time.
            listStartTimes.put(listName, System.currentTimeMillis());
        }
    }

    public static void endListTracking(String listName) {
        Long start;
        synchronized (listStartTimes) {
            // Removing the entry means each start gives at most one timing; an end with no start
            // sends nothing.
            start = listStartTimes.remove(listName);
        }
        if (start != null) {
            // Elapsed wall-clock time, so a change to the device clock between start and end shows
            // up in the timing.
            getTracker().sendTiming("List", listName, System.currentTimeMillis() - start);
        }
    }

    // ---- sessions, user and flags

    public static void startSession(Context context) {
        getTracker().startSession(context);
    }

    public static void endSession(Context context) {
        getTracker().endSession(context);
    }

    public static void onAppForeground() {
        send("App", "foreground", null, 0);
    }

    public static void onAppBackground() {
        send("App", "background", null, 0);
        // Queued hits are dispatched after the background event is sent.
        getTracker().dispatch();
    }

    public static void trackEnd() {
        getTracker().dispatch();
    }

    public static void setUser(String userId) {
        getTracker().setProperty("userId", userId);
    }

    public static void setAdListEnabled(boolean enabled) {
        // The field changes first, so any later trackListView sends the new value.
        adListEnabled = enabled;
        getTracker().setProperty("adList", String.valueOf(enabled));
    }

    /**
     * The rlog bucket and user that later hits belong to.
     */
    public static void trackRlog(Context context, String bucket, String username, String userId) {
        // Three properties set one after another, with no event sent.
        getTracker().setProperty("rlogBucket", bucket);
        getTracker().setProperty("rlogUsername", username);
        getTracker().setProperty("rlogUserId", userId);
    }
}
