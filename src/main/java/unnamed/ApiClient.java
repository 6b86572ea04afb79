package unnamed;

import java.util.HashMap;

/**
 * Calls on the logged-in user's profile: the avatar, and the profile details kept in the stored
 * account (DataController settings). Results come back as API_CALLBACK broadcasts: 701 for the
 * avatar, 107 for the profile update; the refresh only stores the account again.
 */
public class ApiClient {
    public static final int COMMAND_UPDATE_PROFILE = 107;
    public static final int COMMAND_REFRESH_PROFILE = 110;
    public static final int COMMAND_AVATAR = 701;

    public void uploadAvatar(String path) {
        TaskManager.submit(new AccountTask("/v2/user-avatar", new HashMap<String, String>(), path, true), COMMAND_AVATAR, -1L);
    }

    public void setRandomAvatar() {
        TaskManager.submit(new AccountTask("/v2/user-avatar-random", new HashMap<String, String>(), null, true), COMMAND_AVATAR, -1L);
    }

    public void removeAvatar() {
        TaskManager.submit(new AccountTask("/v2/user-avatar-remove", new HashMap<String, String>(), null, true), COMMAND_AVATAR, -1L);
    }

    /**
     * Sends the stored account's details, as the edit screen saved them.
     */
    public void updateProfile(long callbackKey) {
        LoginAccount profile = DataController.getInstance().getSettings();
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("loginName", profile.username);
        fields.put("fullName", profile.displayName);
        fields.put("gender", profile.gender);
        fields.put("birthday", profile.birthday);
        fields.put("about", profile.about);
        fields.put("hideUpvote", profile.premutation);
        for (String key : new HashMap<String, String>(fields).keySet()) {
            if (fields.get(key) == null) {
                fields.remove(key);
            }
        }
        TaskManager.submit(new AccountTask("/v2/user-update-profile", fields, null, true), COMMAND_UPDATE_PROFILE, callbackKey);
    }

    public void refreshProfile(long callbackKey) {
        TaskManager.submit(new AccountTask("/v2/user-profile", new HashMap<String, String>(), null, true), COMMAND_REFRESH_PROFILE, callbackKey);
    }

    public static final int COMMAND_PUSH_SETTINGS = 123;

    /**
     * Loads the user's push types and choices into AppSettings' push settings JSON.
     */
    public void fetchPushSettings(long callbackKey) {
        TaskManager.submit(new UserPushSettingsTask(), COMMAND_PUSH_SETTINGS, callbackKey);
    }

    /**
     * Sends the choices of the stored push settings JSON; the answer is stored again.
     */
    public void updatePushSettings(long callbackKey) {
        TaskManager.submit(new UpdatePushSettingsTask(), COMMAND_PUSH_SETTINGS, callbackKey);
    }

    public static final int COMMAND_NOTIF_LIST = 130;
    public static final int COMMAND_NOTIF_READ = 131;

    /**
     * The user's notifications, kept in DataController (NotifListTask).
     */
    public void loadNotifs(long callbackKey) {
        TaskManager.submit(new NotifListTask(), COMMAND_NOTIF_LIST, callbackKey);
    }

    /**
     * Marks the notifications of the comma-separated ids read on the server.
     */
    public void markNotifsRead(String ids, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("ids", ids);
        TaskManager.submit(new FormApiTask("/v2/notif-mark-read", fields), COMMAND_NOTIF_READ, callbackKey);
    }
}
