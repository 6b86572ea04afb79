package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * The screens' front to the server: each call becomes an intent, as the task service reads
 * them, and is handed to the same managers in this process (server calls to QueueManager). The
 * answers come back as API_CALLBACK broadcasts that carry the caller's callback key.
 */
public class CacheManager {
    private static CacheManager instance = new CacheManager();

    private final HashMap<String, Integer> postStates = new HashMap<String, Integer>();

    public static CacheManager getInstance() {
        return instance;
    }

    private Context getContext() {
        return AppManager.getInstance().context;
    }

    private Intent createIntent(int command, long callbackKey) {
        Intent intent = new Intent();
        intent.putExtra("command", command);
        intent.putExtra("callback_key", callbackKey);
        return intent;
    }

    /**
     * Routes the intent as TaskQueueService does.
     */
    private void submit(Intent intent) {
        Context context = getContext();
        IntentTaskManager router = new IntentTaskManager(context);
        if (router.isTaskIntent(intent)) {
            QueueManager.getInstance().enqueue(router.resolveTask(intent));
        } else if (router.isSettingsIntent(intent)) {
            SettingsManager.getInstance().init(context);
            SettingsManager.getInstance().handleIntent(intent);
        } else if (router.isCacheIntent(intent)) {
            CacheCleaner.getInstance().init(context);
            CacheCleaner.getInstance().handleIntent(intent);
        }
    }

    // Post lists: command 103, with query_type 0 first load, 2 refresh, 3 more

    private void requestPostList(int queryType, int listType, String groupId, String olderThan, long callbackKey, Bundle bundle) {
        Bundle extras = bundle != null ? new Bundle(bundle) : new Bundle();
        extras.putInt("query_type", queryType);
        Intent intent = createIntent(IntentTaskManager.COMMAND_POST_LIST, callbackKey);
        intent.putExtra("list_type", listType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("older_than", olderThan);
        intent.putExtra("extras", extras);
        submit(intent);
    }

    public void loadPosts(int listType, String groupId, long callbackKey, Bundle bundle) {
        requestPostList(0, listType, groupId, null, callbackKey, bundle);
    }

    public void refreshPosts(int listType, String groupId, long callbackKey, Bundle bundle) {
        requestPostList(2, listType, groupId, null, callbackKey, bundle);
    }

    /**
     * query is the load-more cursor: the ids of the posts at the list's end.
     */
    public void loadPostsWithQuery(int listType, String groupId, String query, long callbackKey, Bundle bundle) {
        requestPostList(3, listType, groupId, query, callbackKey, bundle);
    }

    /**
     * fromIndex "0" searches again from the top, any other index brings the next page.
     */
    public void searchPosts(String query, String fromIndex, long callbackKey, Bundle bundle) {
        Bundle extras = bundle != null ? new Bundle(bundle) : new Bundle();
        extras.putInt("query_type", "0".equals(fromIndex) ? 2 : 3);
        Intent intent = createIntent(IntentTaskManager.COMMAND_POST_LIST, callbackKey);
        intent.putExtra("list_type", 12);
        intent.putExtra("query", query);
        intent.putExtra("from_index", fromIndex);
        intent.putExtra("extras", extras);
        submit(intent);
    }

    public void loadSinglePost(String postId, long callbackKey) {
        Bundle extras = new Bundle();
        extras.putString("post_id", postId);
        Intent intent = createIntent(IntentTaskManager.COMMAND_SINGLE_POST, callbackKey);
        intent.putExtra("post_id", postId);
        intent.putExtra("extras", extras);
        submit(intent);
    }

    // Accounts

    public void login(String data, String deviceId, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_LOGIN, callbackKey);
        intent.putExtra("data", data);
        intent.putExtra("device_id", deviceId);
        submit(intent);
    }

    public void requestPasswordReset(String account, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("loginName", account);
        submitForm("/v2/user-forgot-password", fields, callbackKey);
    }

    public void resetPassword(String token, String password, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_RESET_PASSWORD, callbackKey);
        intent.putExtra("token", token);
        intent.putExtra("password", password);
        submit(intent);
    }

    public void loadProfileByAccountId(String accountId, long callbackKey) {
        loadProfileByUsername(accountId, null, callbackKey);
    }

    public void loadProfileByUsername(String accountId, String username, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_USER_PROFILE, callbackKey);
        intent.putExtra("account_id", accountId);
        intent.putExtra("username", username);
        submit(intent);
    }

    public void linkFacebook(String accessToken, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "facebook");
        fields.put("userAccessToken", accessToken);
        submitForm("/v2/user-social-link", fields, callbackKey);
    }

    public void linkGplus(String token, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "google-plus");
        fields.put("userAccessToken", token);
        submitForm("/v2/user-social-link", fields, callbackKey);
    }

    public void linkAccount(String platform, String token, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", platform);
        fields.put("userAccessToken", token);
        submitForm("/v2/user-social-link", fields, callbackKey);
    }

    public void unlinkFacebook(long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "facebook");
        submitForm("/v2/user-social-unlink", fields, callbackKey);
    }

    public void unlinkGplus(long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "google-plus");
        submitForm("/v2/user-social-unlink", fields, callbackKey);
    }

    /**
     * Sends the account's settings as stored here, so the server keeps the same.
     */
    public void cancelApiCall(long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        LoginAccount settings = AppManager.getInstance().getDataController().getSettings();
        if (settings != null) {
            fields.put("fbPublish", settings.fbPublish ? "1" : "0");
            fields.put("fbTimeline", settings.fbTimeline ? "1" : "0");
            fields.put("fbLikeAction", settings.fbLikeAction ? "1" : "0");
        }
        submitForm("/v2/user-settings", fields, callbackKey);
    }

    private void submitForm(String path, HashMap<String, String> fields, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_FORM, callbackKey);
        intent.putExtra("path", path);
        intent.putExtra("fields", fields);
        submit(intent);
    }

    // Cache state

    /**
     * Empties the caches: the image caches too when images is true.
     */
    public void clear(boolean images, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_CACHE, callbackKey);
        intent.putExtra("clear_api", true);
        intent.putExtra("clear_image", images);
        submit(intent);
    }

    public void clearMemoryCache() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    /**
     * The time after which the lists of the cache key are loaded again.
     */
    public void refresh(String cacheKey, long time) {
        AppSettings.getInstance().getPrefs().edit().putLong("refresh_" + cacheKey, time).apply();
    }

    public void setPauseTime(long time) {
        AppSettings.getInstance().getPrefs().edit().putLong("pause_time", time).apply();
    }

    /**
     * AppSettings.getUploadQuotaTime reads it; -1 is none.
     */
    public void setUploadQuotaTime(long time) {
        AppSettings.getInstance().getPrefs().edit().putLong("upload_quota_time", time).apply();
    }

    public void setStale(boolean stale, int version) {
        AppSettings.getInstance().getPrefs().edit().putBoolean("cache_stale", stale).apply();
    }

    public void setExpired(boolean expired, int version) {
        AppSettings.getInstance().getPrefs().edit().putBoolean("cache_expired", expired).apply();
    }

    public void invalidate(boolean invalid, int version) {
        setStale(invalid, version);
        setExpired(invalid, version);
    }

    /**
     * Remembers a post's state while the process lives.
     */
    public void put(String postId, int state) {
        synchronized (postStates) {
            postStates.put(postId, state);
        }
    }
}
