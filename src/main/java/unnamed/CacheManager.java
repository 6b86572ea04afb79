package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.github.kevinsawicki.http.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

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
     * Asks how many posts are newer than newerThan (query_type 1); the answer has new_post_count.
     */
    public void checkNewPosts(int listType, String groupId, String newerThan, long callbackKey, Bundle bundle) {
        Bundle extras = bundle != null ? new Bundle(bundle) : new Bundle();
        extras.putInt("query_type", 1);
        Intent intent = createIntent(IntentTaskManager.COMMAND_POST_LIST, callbackKey);
        intent.putExtra("list_type", listType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("newer_than", newerThan);
        intent.putExtra("extras", extras);
        submit(intent);
    }

    /**
     * The featured items above the hot list; answered with command 116.
     */
    public void loadFeaturedPosts(long callbackKey) {
        submit(createIntent(IntentTaskManager.COMMAND_FEATURED_LIST, callbackKey));
    }

    /**
     * fromIndex "0" searches again from the top (answered as a first load, so the search screen
     * picks its message on PostListInitFinishEvent), any other index brings the next page.
     */
    public void searchPosts(String query, String fromIndex, long callbackKey, Bundle bundle) {
        Bundle extras = bundle != null ? new Bundle(bundle) : new Bundle();
        extras.putInt("query_type", "0".equals(fromIndex) ? 0 : 3);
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

    /**
     * Signs up and logs in; answered as a login (command 100).
     */
    public void signUp(String data, long callbackKey) {
        TaskManager.submit(new SignUpTask(data, AppSettings.getInstance().getDeviceId()), IntentTaskManager.COMMAND_LOGIN, callbackKey);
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
        submitAccountForm("/v2/user-social-link", fields, IntentTaskManager.COMMAND_FORM, callbackKey);
    }

    public void linkGplus(String token, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "google-plus");
        fields.put("userAccessToken", token);
        submitAccountForm("/v2/user-social-link", fields, IntentTaskManager.COMMAND_FORM, callbackKey);
    }

    public void linkAccount(String platform, String token, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", platform);
        fields.put("userAccessToken", token);
        submitAccountForm("/v2/user-social-link", fields, IntentTaskManager.COMMAND_FORM, callbackKey);
    }

    public void unlinkFacebook(long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "facebook");
        submitAccountForm("/v2/user-social-unlink", fields, IntentTaskManager.COMMAND_FORM, callbackKey);
    }

    public void unlinkGplus(long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("platform", "google-plus");
        submitAccountForm("/v2/user-social-unlink", fields, IntentTaskManager.COMMAND_FORM, callbackKey);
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
            fields.put("safeMode", settings.socialHidden ? "1" : "0");
        }
        submitAccountForm("/v2/user-settings", fields, 100, callbackKey);
    }

    /**
     * A call on the logged-in account whose answer (data.user) is stored as the account.
     */
    private void submitAccountForm(String path, HashMap<String, String> fields, int command, long callbackKey) {
        TaskManager.submit(new AccountTask(path, fields, null, true), command, callbackKey);
    }

    private void submitForm(String path, HashMap<String, String> fields, long callbackKey) {
        Intent intent = createIntent(IntentTaskManager.COMMAND_FORM, callbackKey);
        intent.putExtra("path", path);
        intent.putExtra("fields", fields);
        submit(intent);
    }

    // Post actions: votes, reports, deletes of the user's own posts. Their results come as
    // API_CALLBACK broadcasts with these commands and "post_id".

    public static final int COMMAND_VOTE_POST = 140;
    public static final int COMMAND_REPORT_POST = 141;
    public static final int COMMAND_DELETE_POST = 142;

    /**
     * vote: 1 up, -1 down, 0 none.
     */
    public void votePost(String postId, int vote, long callbackKey) {
        TaskManager.submit(new VoteTask(postId, vote), COMMAND_VOTE_POST, callbackKey);
    }

    /**
     * The report is kept as a pending record until the server takes it (ReportTask marks it).
     */
    public void reportPost(String postId, int reason, String views) {
        AppManager.getInstance().getDataController().saveNotification(new PendingRecord(postId, reason, views));
        ReportTask task = new ReportTask();
        task.addEntry(postId, reason, views);
        TaskManager.submit(task, COMMAND_REPORT_POST, -1L);
    }

    public void deletePost(String postId, long callbackKey) {
        TaskManager.submit(new DeletePostTask(postId), COMMAND_DELETE_POST, callbackKey);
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

    // Downloads: files of posts and images, fetched by DownloadManager into the paths of
    // ImageCacheManager. Each download answers by the local broadcast IMAGE_DOWNLOAD_CALLBACK with
    // "command" (301 progress with "progress" 0..1; when done 300 for a post's image url, 303 for
    // a post's still or video, 102 for a fetched url; 302 for a failure with "success" false and
    // "not_enough_space"), "post_id", "url", "path" and "callback_key".

    public static final String IMAGE_DOWNLOAD_CALLBACK = "com.lordelio.android.app.IMAGE_DOWNLOAD_CALLBACK";

    public static final int COMMAND_FETCHED = 102;
    public static final int COMMAND_IMAGE_DONE = 300;
    public static final int COMMAND_PROGRESS = 301;
    public static final int COMMAND_FAILED = 302;
    public static final int COMMAND_DONE = 303;

    private final HashMap<Long, Intent> downloads = new HashMap<Long, Intent>();
    private long lastDownloadId = 0;
    private DownloadManager downloadManager;

    /**
     * Drops the prefetches still queued, before a new prefetch window is queued.
     */
    public void flushPrefetches() {
        getDownloadManager().flush();
    }

    private synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(3, 3, new BroadcastingListener());
            downloadManager.setTimerEnabled(true);
        }
        return downloadManager;
    }

    /**
     * A post's files: with thumbnail its still, with full its image url (the GIF of an animated
     * post); force fetches them again.
     */
    public void download(String postId, int cacheVersion, int priority, boolean thumbnail, boolean full, boolean force, long callbackKey) {
        Post post = DataController.getInstance().getGagById(postId);
        ImageCacheManager files = ImageCacheManager.getInstance();
        if (post == null) {
            sendFailure(postId, null, callbackKey, "post not found");
            return;
        }
        if (thumbnail) {
            String path = files.getPath(getContext(), postId, post.reportCount, cacheVersion, post.displayMode);
            enqueue(post.getDisplayUrl(), path, priority, force, createDownloadIntent(COMMAND_DONE, postId, callbackKey, null));
        }
        if (full) {
            String path = files.getImagePath(getContext(), postId, post.reportCount, cacheVersion);
            enqueue(post.getImageUrl(), path, priority, force, createDownloadIntent(COMMAND_IMAGE_DONE, postId, callbackKey, null));
        }
    }

    /**
     * A post's video, at the given cache mode.
     */
    public void queueDownload(String postId, int cacheMode, int priority, long callbackKey) {
        Post post = DataController.getInstance().getGagById(postId);
        if (post == null) {
            sendFailure(postId, null, callbackKey, "post not found");
            return;
        }
        String url = post.getWebpUrl() != null ? post.getWebpUrl() : post.videoUrl;
        File file = ImageCacheManager.getInstance().getFile(postId, post.reportCount, cacheMode);
        enqueue(url, file.getAbsolutePath(), priority, false, createDownloadIntent(COMMAND_DONE, postId, callbackKey, null));
    }

    /**
     * Any url into path; extras go along in the answers.
     */
    public void fetch(String url, String path, int priority, long callbackKey, Bundle extras) {
        enqueue(url, path, priority, false, createDownloadIntent(COMMAND_FETCHED, null, callbackKey, extras));
    }

    private Intent createDownloadIntent(int doneCommand, String postId, long callbackKey, Bundle extras) {
        Intent intent = new Intent(IMAGE_DOWNLOAD_CALLBACK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("command", doneCommand);
        intent.putExtra("post_id", postId);
        intent.putExtra("callback_key", callbackKey);
        return intent;
    }

    /**
     * Relative urls are on the app's server. A path that is already downloading is left to that
     * download, which answers for it.
     */
    private void enqueue(String url, String path, int priority, boolean force, Intent done) {
        done.putExtra("url", url);
        done.putExtra("path", path);
        if (url == null || path == null) {
            sendFailure(done, "no url");
            return;
        }
        DownloadManager manager = getDownloadManager();
        if (manager.isActive(path)) {
            return;
        }
        if (force) {
            new File(path).delete();
        }
        if (url.startsWith("/")) {
            url = CacheKeys.getBaseUrl() + url;
        }
        long id;
        synchronized (downloads) {
            id = ++lastDownloadId;
            downloads.put(id, done);
        }
        HttpRequest request = HttpRequest.get(url)
                .connectTimeout(ApiTask.CONNECT_TIMEOUT)
                .readTimeout(ApiTask.READ_TIMEOUT);
        manager.enqueueDownload(id, path, request, path, priority);
    }

    private void sendFailure(String postId, String url, long callbackKey, String message) {
        Intent intent = createDownloadIntent(COMMAND_DONE, postId, callbackKey, null);
        intent.putExtra("url", url);
        sendFailure(intent, message);
    }

    private void sendFailure(Intent done, String message) {
        Intent intent = new Intent(done);
        intent.putExtra("command", COMMAND_FAILED);
        intent.putExtra("success", false);
        intent.putExtra("error_message", message);
        intent.putExtra("not_enough_space", message != null
                && (message.contains("ENOSPC") || message.contains("No space left")));
        sendDownloadBroadcast(intent);
    }

    private void sendDownloadBroadcast(Intent intent) {
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private Intent getDownload(long id, boolean remove) {
        synchronized (downloads) {
            return remove ? downloads.remove(id) : downloads.get(id);
        }
    }

    /**
     * Turns the download engine's callbacks, which come on its threads, into broadcasts.
     */
    private class BroadcastingListener implements DownloadListener {

        @Override
        public void onStart(long id) {
        }

        @Override
        public void onProgress(long id, long current, long total) {
            Intent done = getDownload(id, false);
            if (done != null && total > 0) {
                Intent intent = new Intent(done);
                intent.putExtra("command", COMMAND_PROGRESS);
                intent.putExtra("progress", (double) current / total);
                sendDownloadBroadcast(intent);
            }
        }

        @Override
        public void onComplete(long id, long value) {
            Intent done = getDownload(id, true);
            if (done != null) {
                Intent intent = new Intent(done);
                intent.putExtra("success", true);
                sendDownloadBroadcast(intent);
            }
        }

        @Override
        public void onError(long id, String message) {
            Intent done = getDownload(id, true);
            if (done != null) {
                Logger.logWarning("download failed: " + done.getStringExtra("url") + " " + message);
                sendFailure(done, message);
            }
        }

        @Override
        public void onDownloaded(long id) {
        }

        @Override
        public void onIncomplete(long id, long received, long expected) {
        }
    }
}
