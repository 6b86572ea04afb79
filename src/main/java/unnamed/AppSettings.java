package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.spec.SecretKeySpec;

/**
 * The app's settings, kept in one SharedPreferences file. Getters read the stored value each time
 * and setters write at once, so every screen sees the last change. init must run before use.
 */
public class AppSettings
{
    static final String PREFS_NAME = "app_settings";

    static final String KEY_TOKEN = "token";
    static final String KEY_LOGIN_TYPE = "login_type";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_EMAIL = "email";
    static final String KEY_NEEDS_REFRESH = "needs_refresh";

    private static final AppSettings instance = new AppSettings();

    public Context context;

    /**
     * Read from the stored value by load.
     */
    public int cacheMode;

    /**
     * Read from the stored value by load.
     */
    public int quality;

    /**
     * Whether the rating prompt was shown in this process; not stored.
     */
    private boolean feedbackShown;

    private SharedPreferences prefs;

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Later calls only load the file again.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    /**
     * Opens the file again, so values written by another process are seen.
     */
    @SuppressWarnings("deprecation")
    public void load() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
        cacheMode = prefs.getInt("cache_mode", 0);
        quality = prefs.getInt("quality", 0);
    }

    SharedPreferences getPrefs() {
        return prefs;
    }

    public UserSettings getUserSettings() {
        return UserSettings.getInstance();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    // Comments

    public boolean isSecretEnabled() {
        return prefs.getBoolean("comment_secret_enabled", false);
    }

    /**
     * Deepest comment level that can still be replied to directly.
     */
    public int getNestingLimit() {
        return prefs.getInt("comment_nesting_limit", 2);
    }

    public String getAnonymousAvatarUrl() {
        return prefs.getString("anonymous_avatar_url", null);
    }

    public boolean isOpHighlightEnabled() {
        return prefs.getBoolean("op_highlight_enabled", true);
    }

    public boolean isMentionEnabled() {
        return prefs.getBoolean("mention_enabled", true);
    }

    /**
     * The stored comment sort order (1 hot, 2 fresh), or defOrder when none is stored.
     */
    public int getCommentOrder(int defOrder) {
        return prefs.getInt("comment_order", defOrder);
    }

    // Account and session

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, null);
    }

    public String getDeviceId() {
        return UniqueIdProvider.getUniqueId(context);
    }

    /**
     * Made on first use and kept for this install.
     */
    public synchronized String getClientKey() {
        String key = prefs.getString("client_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("client_key", key).apply();
        }
        return key;
    }

    /**
     * The key that session data is encrypted with: 16 random bytes made on first use and kept
     * for this install.
     */
    public synchronized Key getSessionKey() {
        String encoded = prefs.getString("session_key", null);
        byte[] bytes;
        if (encoded == null) {
            bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            prefs.edit().putString("session_key", Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        } else {
            bytes = Base64.decode(encoded, Base64.NO_WRAP);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    public void setAuthFlag(boolean flag) {
        prefs.edit().putBoolean("auth_flag", flag).apply();
    }

    public void setFacebookToken(String token) {
        prefs.edit().putString("facebook_token", token).apply();
    }

    public void setLoginSkipped(boolean skipped) {
        prefs.edit().putBoolean("login_skipped", skipped).apply();
    }

    /**
     * 1 email, 2 Facebook, 4 Google; 0 when not logged in.
     */
    public int getLoginType() {
        return prefs.getInt(KEY_LOGIN_TYPE, 0);
    }

    public void setLoginType(int type) {
        prefs.edit().putInt(KEY_LOGIN_TYPE, type).apply();
    }

    public String getLinkedAccountId() {
        return prefs.getString("linked_account_id", null);
    }

    /**
     * The comment system authenticates with the session token.
     */
    public String getAuthHash() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getSessionId() {
        return prefs.getString("session", null);
    }

    public void setSession(String session) {
        prefs.edit().putString("session", session).apply();
    }

    /**
     * A user id of 0 or less stores no user.
     */
    public void setSession(String session, int userId, int expiry) {
        prefs.edit().putString("session", session)
                .putString(KEY_USER_ID, userId > 0 ? String.valueOf(userId) : null)
                .putInt("session_expiry", expiry).apply();
    }

    public String getEncryptedSession() {
        return prefs.getString("session_data", null);
    }

    public void setSessionData(String data) {
        prefs.edit().putString("session_data", data).apply();
    }

    public void setLastUser(String user) {
        prefs.edit().putString("last_user", user).apply();
    }

    public void setLoggedOut(boolean loggedOut) {
        prefs.edit().putBoolean("logged_out", loggedOut).apply();
    }

    public void setEmail(String email) {
        prefs.edit().putString(KEY_EMAIL, email).apply();
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        prefs.edit().putBoolean(KEY_NEEDS_REFRESH, needsRefresh).apply();
    }

    /**
     * Removes the logged-in account's token, ids and session data.
     */
    public void clearAccount() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_LOGIN_TYPE)
                .remove("session_data").remove("facebook_token").remove("linked_account_id").apply();
    }

    // Display

    public boolean isDarkTheme() {
        return prefs.getBoolean("dark_theme", false);
    }

    public void setDarkTheme(boolean dark) {
        prefs.edit().putBoolean("dark_theme", dark).apply();
    }

    public boolean isAutoDarkEnabled() {
        return prefs.getBoolean("auto_dark", false);
    }

    public void setAutoDarkEnabled(boolean enabled) {
        prefs.edit().putBoolean("auto_dark", enabled).apply();
    }

    public boolean isDarkModeScheduled() {
        return prefs.getBoolean("dark_mode_scheduled", false);
    }

    public void setDarkModeScheduled(boolean scheduled) {
        prefs.edit().putBoolean("dark_mode_scheduled", scheduled).apply();
    }

    public boolean isDarkModeManual() {
        return prefs.getBoolean("dark_mode_manual", false);
    }

    public void setDarkModeManual(boolean manual) {
        prefs.edit().putBoolean("dark_mode_manual", manual).apply();
    }

    /**
     * Minutes since midnight; 9:00pm unless set.
     */
    public int getDarkModeFrom() {
        return prefs.getInt("dark_mode_from", 21 * 60);
    }

    public void setDarkModeFrom(int minutes) {
        prefs.edit().putInt("dark_mode_from", minutes).apply();
    }

    /**
     * Minutes since midnight; 7:00am unless set.
     */
    public int getDarkModeTo() {
        return prefs.getInt("dark_mode_to", 7 * 60);
    }

    public void setDarkModeTo(int minutes) {
        prefs.edit().putInt("dark_mode_to", minutes).apply();
    }

    public boolean isShowNsfw() {
        return prefs.getBoolean("show_nsfw", false);
    }

    public void setShowNsfw(boolean show) {
        prefs.edit().putBoolean("show_nsfw", show).apply();
        // The lists cover NSFW posts while DataController's setting is on.
        DataController.getInstance().setSettingEnabled(!show);
    }

    /**
     * Safe mode hides NSFW images, so it is on while they are not shown.
     */
    public boolean isSafeMode() {
        return !isShowNsfw();
    }

    public boolean isNsfwAllowed() {
        return prefs.getBoolean("nsfw_allowed", false);
    }

    public void setNsfwAllowed(boolean allowed) {
        prefs.edit().putBoolean("nsfw_allowed", allowed).apply();
    }

    public boolean isAutoplayDisabled() {
        return prefs.getBoolean("autoplay_disabled", false);
    }

    public void setAutoplayDisabled(boolean disabled) {
        prefs.edit().putBoolean("autoplay_disabled", disabled).apply();
    }

    public boolean isOrientationLocked() {
        return prefs.getBoolean("orientation_locked", false);
    }

    public void setOrientationLocked(boolean locked) {
        prefs.edit().putBoolean("orientation_locked", locked).apply();
    }

    public void setAutoScroll(boolean autoScroll) {
        prefs.edit().putBoolean("auto_scroll", autoScroll).apply();
    }

    public boolean isPreviewEnabled() {
        return prefs.getBoolean("preview_enabled", true);
    }

    public void setPreviewEnabled(boolean enabled) {
        prefs.edit().putBoolean("preview_enabled", enabled).apply();
    }

    public boolean isLoopEnabled() {
        return prefs.getBoolean("loop_enabled", true);
    }

    public void setLoopEnabled(boolean enabled) {
        prefs.edit().putBoolean("loop_enabled", enabled).apply();
    }

    /**
     * Long post mode collapses long posts.
     */
    public void setCollapseLongPost(boolean collapse) {
        prefs.edit().putBoolean("long_post_mode", collapse).apply();
    }

    public boolean isLongPostMode() {
        return prefs.getBoolean("long_post_mode", false);
    }

    public boolean isRememberPosition() {
        return prefs.getBoolean("remember_position", true);
    }

    public boolean isVolumeKeysScroll() {
        return prefs.getBoolean("volume_keys_scroll", false);
    }

    public boolean isMp4PlayerEnabled() {
        return prefs.getBoolean("mp4_player_enabled", true);
    }

    public boolean isPreloadEnabled() {
        return prefs.getBoolean("preload_enabled", true);
    }

    public boolean isDataSaverEnabled() {
        return prefs.getBoolean("data_saver", false);
    }

    public boolean useStaticOverlay() {
        return prefs.getBoolean("static_overlay", false);
    }

    public int getPageSize() {
        return prefs.getInt("page_size", 10);
    }

    public void saveSetting(boolean enabled) {
        prefs.edit().putBoolean("toggle_setting", enabled).apply();
    }

    /**
     * The value that saveSetting stored; on unless set.
     */
    public boolean isEnabled() {
        return prefs.getBoolean("toggle_setting", true);
    }

    public boolean isFooterEnabled() {
        return prefs.getBoolean("footer_enabled", true);
    }

    public boolean isMobileCoverEnabled() {
        return prefs.getBoolean("mobile_cover_enabled", false);
    }

    public boolean isUploadEnabled() {
        return prefs.getBoolean("upload_enabled", true);
    }

    public void setUseExternalStorage(int use) {
        prefs.edit().putInt("use_external_storage", use).apply();
    }

    public boolean isFirstTimeOpen() {
        return prefs.getBoolean("first_time_open", true);
    }

    public void setFirstTimeOpen(boolean firstTime) {
        prefs.edit().putBoolean("first_time_open", firstTime).apply();
    }

    public boolean isExpandPostSnackbarShown() {
        return prefs.getBoolean("expand_post_snackbar_shown", false);
    }

    public void setExpandPostSnackbarShown(boolean shown) {
        prefs.edit().putBoolean("expand_post_snackbar_shown", shown).apply();
    }

    public void setAutoPlayGifSnackbarShown(boolean shown) {
        prefs.edit().putBoolean("auto_play_gif_snackbar_shown", shown).apply();
    }

    // Notifications

    public boolean isReminderEnabled() {
        return prefs.getBoolean("reminder_enabled", false);
    }

    public void setReminderEnabled(boolean enabled) {
        prefs.edit().putBoolean("reminder_enabled", enabled).apply();
    }

    /**
     * Milliseconds into the day; 9:00 unless set.
     */
    public long getReminderTime() {
        return prefs.getLong("reminder_time", 9 * 60 * 60 * 1000L);
    }

    public String getPushSettingsJson() {
        return prefs.getString("push_settings", null);
    }

    public void setPushSettingsJson(String json) {
        prefs.edit().putString("push_settings", json).apply();
    }

    public String getNotifServerHost() {
        return prefs.getString("notif_server_host", "notif.example");
    }

    // Pro

    public String getKeyA() {
        return prefs.getString("key_a", null);
    }

    public String getKeyB() {
        return prefs.getString("key_b", null);
    }

    public boolean isProUser() {
        return prefs.getBoolean("pro_user", false);
    }

    public boolean isMigrationPending() {
        return prefs.getBoolean("migration_pending", false);
    }

    public void setMigrationPending(boolean pending) {
        prefs.edit().putBoolean("migration_pending", pending).apply();
    }

    public boolean hasLegacyPurchase() {
        return prefs.getBoolean("legacy_purchase", false);
    }

    // Loading and caching

    /**
     * Time of the next allowed upload, or -1 when there is none.
     */
    public long getUploadQuotaTime() {
        return prefs.getLong("upload_quota_time", -1L);
    }

    public long getLastSyncTime() {
        return prefs.getLong("last_sync_time", 0L);
    }

    public boolean isAutoRefreshDisabled() {
        return prefs.getBoolean("auto_refresh_disabled", false);
    }

    /**
     * The post id saved for the list by setDefaultFeed, or null.
     */
    public String getForceReloadKey(int listType, String groupId) {
        return prefs.getString("list_" + listType + "_" + groupId + "_post", null);
    }

    /**
     * Saves where the list stands: the post id shown and the scroll offset and positions.
     */
    public void setDefaultFeed(int listType, String groupId, String postId, int offset, int top, int bottom) {
        String key = "list_" + listType + "_" + groupId;
        prefs.edit().putString(key + "_post", postId).putInt(key + "_offset", offset)
                .putInt(key + "_top", top).putInt(key + "_bottom", bottom).apply();
    }

    public void setLastRefresh(long time) {
        prefs.edit().putLong("last_refresh", time).apply();
    }

    public void setLastUpdate(long time) {
        prefs.edit().putLong("last_update", time).apply();
    }

    public String getCacheKey() {
        return prefs.getString("cache_key", null);
    }

    public void setCacheKey(String key) {
        prefs.edit().putString("cache_key", key).apply();
    }

    public void setLastGroupId(long groupId) {
        prefs.edit().putLong("last_group_id", groupId).apply();
    }

    public void setAttempts(int attempts) {
        prefs.edit().putInt("attempts", attempts).apply();
    }

    public void setNextCheck(long time) {
        prefs.edit().putLong("next_check", time).apply();
    }

    public void setVersionState(int state) {
        prefs.edit().putInt("version_state", state).apply();
    }

    /**
     * 0 before any version was saved.
     */
    public int getSavedVersionCode() {
        return prefs.getInt("version_code", 0);
    }

    public void saveVersion(String versionName, int versionCode) {
        prefs.edit().putString("version_name", versionName).putInt("version_code", versionCode).apply();
    }

    // Feedback

    /**
     * 0 until the user answers the rating prompt; setRating stores the answer.
     */
    public int getFeedbackStatus() {
        return prefs.getInt("feedback_status", 0);
    }

    public void setRating(int rating) {
        prefs.edit().putInt("feedback_status", rating).apply();
    }

    public long getNextRatingTime() {
        return prefs.getLong("next_rating_time", 0L);
    }

    public void setNextRatingTime(long time) {
        prefs.edit().putLong("next_rating_time", time).apply();
    }

    public boolean isFeedbackShown() {
        return feedbackShown;
    }

    public void setFeedbackShown(boolean shown) {
        feedbackShown = shown;
    }

    /**
     * A number from 0 to 99 drawn on first use and kept, so this install is always in or out of a
     * sample.
     */
    public synchronized int getSamplingId() {
        int id = prefs.getInt("sampling_id", -1);
        if (id < 0) {
            id = new SecureRandom().nextInt(100);
            prefs.edit().putInt("sampling_id", id).apply();
        }
        return id;
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    /** The broadcasts kept by the remote config (the splash screen's launch image). */
    public BroadcastState getBroadcastCache() {
        return AppManager.getInstance().getRemoteConfig().getBroadcastState();
    }

    /** One more start of the home screen (the rating prompt waits for enough of them). */
    public void incrementLaunchCount() {
        prefs.edit().putInt("launch_count", getLaunchCount() + 1).apply();
    }

    // Share dialogs: the order of their targets, the last used first, kept as a JSON list of
    // target keys; and the enabled targets, keys that the app marks until they are used.

    public List<String> getShareOrder() {
        String[] keys = GsonHelper.fromJson(prefs.getString("share_order", null), String[].class);
        return keys == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(keys));
    }

    public void saveShareOrder(String json) {
        prefs.edit().putString("share_order", json).apply();
    }

    /**
     * Moves the key to the front of the stored order; true when it is one of the enabled targets.
     */
    public synchronized boolean removeTarget(String key) {
        List<String> order = getShareOrder();
        order.remove(key);
        order.add(0, key);
        saveShareOrder(GsonHelper.toJson(order));
        return getEnabledTargets().contains(key);
    }

    public Set<String> getEnabledTargets() {
        return new HashSet<String>(prefs.getStringSet("share_enabled_targets", new HashSet<String>()));
    }

    public void clearTarget(String key) {
        Set<String> keys = getEnabledTargets();
        keys.remove(key);
        prefs.edit().putStringSet("share_enabled_targets", keys).apply();
    }

    /** The app's hub, for screens that hold these settings as their component. */
    public AppManager getAppManager() {
        return AppManager.getInstance();
    }

    // Swipes in the full-screen viewer, counted over the app's life

    public void addRightSwipes(int count) {
        prefs.edit().putInt("right_swipes", prefs.getInt("right_swipes", 0) + count).apply();
    }

    public void addLeftSwipes(int count) {
        prefs.edit().putInt("left_swipes", prefs.getInt("left_swipes", 0) + count).apply();
    }
}
