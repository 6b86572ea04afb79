package unnamed;

import android.content.Context;

import com.lordelio.android.app.browser.GagInAppBrowserActivity;
import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.library.rlogger.RLogger;

import java.util.HashMap;

/**
 * The app's hub: holds the application context, starts the stores at the program's start, hands out
 * the settings, account, config and data stores, and registers and posts on the app's buses.
 * Events posted here go to the main bus (EventBus's default bus); the action bar and broadcast buses
 * and each post list's bus are named buses of EventBus.
 */
public class AppManager {

    private static final String ACTION_BAR_BUS = "actionbar";
    /**
     * The bus that the in-app vote bar posts its comment and share taps to, in the in-app browser
     * and in the viewer alike.
     */
    private static final String BROADCAST_BUS = GagInAppBrowserActivity.SCOPE;

    private static final AppManager instance = new AppManager();

    /**
     * The application context; null until initBase or init runs.
     */
    public Context context;

    /**
     * List position of an item that is not placed in a list yet.
     */
    public int defaultPosition = -1;

    private boolean initialized = false;

    /**
     * True while one of the app's activities is showing.
     */
    private boolean foreground = false;

    /**
     * The posts of each list, by the list's full key, for the life of the process.
     */
    private HashMap<String, PostListCache> postListCaches = new HashMap<String, PostListCache>();

    /**
     * Users known to this process, by user name.
     */
    private HashMap<String, ApiUser> users = new HashMap<String, ApiUser>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Sets the context and loads the settings; enough for services that use no database.
     */
    public void initBase(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            AppSettings.getInstance().init(this.context);
        }
    }

    /**
     * Runs at the program's start and again from activities and services; only the first call
     * opens the databases.
     */
    public synchronized void init(Context context) {
        initBase(context);
        if (!initialized) {
            initialized = true;
            DataController.getInstance().init(this.context);
            UploadStore.getInstance().init(this.context);
            ImageCacheManager.init(this.context);
            RLoggerConfig rlog = new RLoggerConfig();
            RLogger.getInstance().init(rlog.getAppId(), rlog.getChannel(), this.context, AppSettings.getInstance().getDeviceId());
            ReminderAlarms.scheduleReminders(this.context);
        }
    }

    /**
     * A push may arrive while another process changed the settings, so they are read again.
     */
    public void initPush(Context context) {
        AppSettings.getInstance().load();
    }

    /**
     * An activity came to the front, so the app is in the foreground.
     */
    public void onActivityResumed(Context context) {
        setForeground(true);
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    // Buses

    public void register(Object object) {
        EventBus.register(object);
    }

    public void unregister(Object object) {
        EventBus.unregister(object);
    }

    public void post(Object event) {
        EventBus.post(event);
    }

    public void registerToActionBarBus(Object object) {
        EventBus.register(ACTION_BAR_BUS, object);
    }

    public void unregisterFromActionBarBus(Object object) {
        EventBus.unregister(ACTION_BAR_BUS, object);
    }

    public void registerToBroadcastBus(Object object) {
        EventBus.register(BROADCAST_BUS, object);
    }

    public void unregisterFromBroadcastBus(Object object) {
        EventBus.unregister(BROADCAST_BUS, object);
    }

    /**
     * The bus of one post list: its loader notifies on it and its controllers listen on it.
     */
    public Bus getPostListBus(PostListState state) {
        return EventBus.getBus(state.getFullKey());
    }

    public void addSectionListener(PostListState state, Object listener) {
        EventBus.register(state.getFullKey(), listener);
    }

    public void removeSectionListener(PostListState state, Object listener) {
        EventBus.unregister(state.getFullKey(), listener);
    }

    /**
     * The same list gets the same cache, so a new loader starts from the posts the last one had.
     */
    public synchronized PostListCache createPostListCache(PostListState state) {
        String key = state.getFullKey();
        PostListCache cache = postListCaches.get(key);
        if (cache == null) {
            cache = new PostListCache();
            postListCaches.put(key, cache);
        }
        return cache;
    }

    // Stores

    public AppSettings getSettings() {
        return AppSettings.getInstance();
    }

    public UserSettings getAccount() {
        return UserSettings.getInstance();
    }

    public AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    public DataController getDataController() {
        return DataController.getInstance();
    }

    /**
     * Null for a user this process has not seen.
     */
    public ApiUser getUser(String userName) {
        return users.get(userName);
    }

    /**
     * Keeps a user whose profile was loaded, found again by user name or by user id.
     */
    public void addUser(ApiUser user) {
        users.put(user.getUsername(), user);
        users.put(user.userId, user);
    }

    // Images and downloads

    /**
     * The names of the files that downloads write, and the image loader's caches.
     */
    public ImageCacheManager getFileManager() {
        return ImageCacheManager.getInstance();
    }

    public UrlBuilder getUrlBuilder() {
        return UrlBuilder.getInstance();
    }

    // Remote config

    private RemoteConfig remoteConfig;

    /**
     * Features, parameters, broadcasts and app links from the remote-config server; made on first
     * use from the kept answers, and then asked for again in the background.
     */
    public synchronized RemoteConfig getRemoteConfig() {
        if (remoteConfig == null) {
            remoteConfig = new RemoteConfig(context);
            remoteConfig.refresh();
        }
        return remoteConfig;
    }

    // Overlay dismissal: the last post the overlay was dismissed from, and when (Clock.now()), so
    // that an overlay opened again at once on the same post counts as an accidental dismiss.

    private long lastDismissTime;
    private String lastDismissId;

    public synchronized void saveDismiss(long time, String postId) {
        lastDismissTime = time;
        lastDismissId = postId;
    }

    public synchronized long getLastDismissTime() {
        return lastDismissTime;
    }

    public synchronized String getLastDismissId() {
        return lastDismissId;
    }

    // Account calls

    private final TaskManager taskManager = new TaskManager();
    private final ApiClient apiClient = new ApiClient();

    /**
     * The guest session and the e-mail and password changes.
     */
    public TaskManager getTaskManager() {
        return taskManager;
    }

    /**
     * The logged-in user's avatar and profile.
     */
    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * After a login: the account is read again and the user's profile fetched from the server.
     */
    public void refreshUser(Context context) {
        initBase(context);
        getAccount().reload();
        getAccount().setProfileLoaded(false);
        if (getAccount().isLoggedIn()) {
            apiClient.refreshProfile(-1L);
        }
    }

    // Ads

    /** Whether ads may show in this process at all; the splash counts its launch image as one. */
    public boolean adsFlag = true;

    /** The remote config has the "ads" feature on. */
    public boolean isAdsEnabled() {
        return getRemoteConfig().isBannerEnabled();
    }

    /** Whether the device is online now. */
    public NetworkState getNetworkState() {
        return new NetworkState(context);
    }

    /**
     * Drops the queued image prefetches that a new prefetch window replaces.
     */
    public void flush() {
        CacheManager.getInstance().flushPrefetches();
    }
}
