package unnamed;

import android.content.SharedPreferences;

/**
 * The account of this install and its counters. It keeps its values in the AppSettings file, so
 * the session that AppSettings stores is the one read here.
 */
public class UserSettings
{
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static final UserSettings instance = new UserSettings();

    public static UserSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppSettings.getInstance().getPrefs();
    }

    /**
     * Reads the file again, to see a login made in another process.
     */
    public void reload() {
        AppSettings.getInstance().load();
    }

    /**
     * True once a token is stored, for a guest as for a user.
     */
    public boolean hasSession() {
        return prefs().getString(AppSettings.KEY_TOKEN, null) != null;
    }

    /**
     * A guest holds a session without having logged in with any method.
     */
    public boolean isGuest() {
        return hasSession() && prefs().getInt(AppSettings.KEY_LOGIN_TYPE, 0) == 0;
    }

    public boolean isLoggedIn() {
        return hasSession() && prefs().getInt(AppSettings.KEY_LOGIN_TYPE, 0) != 0;
    }

    public void setUsername(String username) {
        prefs().edit().putString("username", username).apply();
    }

    public void setAnonymous(boolean anonymous) {
        prefs().edit().putBoolean("anonymous", anonymous).apply();
    }

    public void setLoginChanged(boolean changed) {
        prefs().edit().putBoolean("login_changed", changed).apply();
    }

    public void setProfileLoaded(boolean loaded) {
        prefs().edit().putBoolean("profile_loaded", loaded).apply();
    }

    /**
     * After a logout: forgets the user's name and state, and records whether the login changed.
     */
    public void reset(boolean loginChanged) {
        prefs().edit().remove("username").remove("anonymous").remove("profile_loaded")
                .putBoolean("login_changed", loginChanged).apply();
    }

    /**
     * True once auto dark mode was bought for this account.
     */
    public boolean isAutoDarkModeUnlocked() {
        return prefs().getBoolean("auto_dark_mode_unlocked", false);
    }

    public void setSignUpPending(boolean pending) {
        prefs().edit().putBoolean("sign_up_pending", pending).apply();
    }

    public String getRegistrationId() {
        return prefs().getString(KEY_REGISTRATION_ID, null);
    }

    public boolean hasNotifications() {
        return prefs().getBoolean("has_notifications", false);
    }

    public int getUpdateCountPrimary() {
        return prefs().getInt("update_count_primary", 0);
    }

    public void setUpdateCountPrimary(int count) {
        prefs().edit().putInt("update_count_primary", count).apply();
    }

    public int getUpdateCountSecondary() {
        return prefs().getInt("update_count_secondary", 0);
    }

    public int getPostCountPrimary() {
        return prefs().getInt("post_count_primary", 0);
    }

    public int getPostCountSecondary() {
        return prefs().getInt("post_count_secondary", 0);
    }

    public int getCommentCount() {
        return prefs().getInt("comment_count", 0);
    }

    /**
     * Id of the broadcast whose launch image is shown at start, or 0.
     */
    public int getLaunchImageId() {
        return prefs().getInt("launch_image_id", 0);
    }

    public void setLaunchImagePriority(int priority) {
        prefs().edit().putInt("launch_image_priority", priority).apply();
    }

    public void setLaunchImageId(int id) {
        prefs().edit().putInt("launch_image_id", id).apply();
    }

    public boolean isOverlayEventBusEnabled() {
        return prefs().getBoolean("overlay_event_bus", true);
    }

    public void setAccidentalDismiss(int count) {
        prefs().edit().putInt("accidental_dismiss", count).apply();
    }

    public boolean isUploadQuotaCheckEnabled() {
        return prefs().getBoolean("upload_quota_check", true);
    }

    /**
     * Keeps the new-post count of Hot (list type 1) or Fresh (2), which the tab dots and the list's
     * floating bubble read; with notify, tells the screens that the count changed.
     */
    public void updateSectionState(int listType, String groupId, int count, boolean notify) {
        if (listType == 1) {
            prefs().edit().putInt("post_count_primary", count).apply();
        } else if (listType == 2) {
            prefs().edit().putInt("post_count_secondary", count).apply();
        }
        if (notify) {
            EventBus.getDefaultBus().post(new com.lordelio.android.app.otto.NewPostCountUpdatedEvent(count, groupId));
        }
    }

    public boolean isBubbleSuppressed() {
        return prefs().getBoolean("bubble_suppressed", false);
    }

    public boolean isFloatingBubbleEnabled() {
        return prefs().getBoolean("floating_bubble", true);
    }
}
