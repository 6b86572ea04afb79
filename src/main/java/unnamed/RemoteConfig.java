package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmevo.android.remoteconfig.api.model.ApiAppLink;
import com.evmevo.android.remoteconfig.api.model.ApiAppLinksResponse;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastsResponse;
import com.evmevo.android.remoteconfig.api.model.ApiConfigResponse;
import com.github.kevinsawicki.http.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The app's remote config (AppManager.getRemoteConfig()): the features and parameters, broadcasts
 * and app links from the remote-config server. Each answer is kept in the "remote_config" prefs,
 * so a start reads the last one; refresh() asks the server again in the background. New configs
 * take effect at the next start, except the keys the server names immediately effective (and
 * everything on the first start, when nothing was kept).
 */
public class RemoteConfig extends ConfigManager {
    private static final String PREFS_NAME = "remote_config";
    private static final String APP_ID = "app.example";
    // The key and secret that sign the queries, agreed with the remote-config server.
    private static final String CLIENT_KEY = "android";
    private static final String CLIENT_SECRET = "remote-config-secret";

    private final Context context;
    private final BroadcastState broadcastState = new BroadcastState();
    private ApiAppLink[] appLinks;
    private boolean refreshing;

    public RemoteConfig(Context context) {
        this.context = context;
        ApiConfigResponse configs = null;
        if (context != null) {
            try {
                String raw = prefs().getString("configs", null);
                configs = raw == null ? null : ConfigRequests.parseConfigResponse(raw);
                broadcastState.load(prefs().getString("broadcasts", null), prefs().getString("broadcast_records", null));
                String links = prefs().getString("app_links", null);
                ApiAppLinksResponse linksResponse = links == null ? null : AppLinksParser.parseAppLinks(links);
                appLinks = linksResponse == null ? null : linksResponse.appLinks;
            } catch (RuntimeException e) {
                Logger.logError("RemoteConfig", e);
            }
        }
        load(configs == null ? null : configs.configs);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Asks the server for configs, broadcasts and app links on a thread of its own; one refresh
     * at a time.
     */
    public synchronized void refresh() {
        if (context == null || refreshing) {
            return;
        }
        refreshing = true;
        new Thread("remote-config") {
            @Override
            public void run() {
                try {
                    refreshNow();
                } catch (RuntimeException e) {
                    Logger.logError("RemoteConfig refresh", e);
                } finally {
                    refreshing = false;
                }
            }
        }.start();
    }

    /** The blocking part of refresh(). */
    void refreshNow() {
        RemoteConfigClient client = new RemoteConfigClient(CacheKeys.getBaseUrl(),
                new AppIdentity(APP_ID, context.getPackageName()),
                new RemoteConfigClient.Credentials(CLIENT_KEY, CLIENT_SECRET));

        String raw = client.fetch("configs");
        ApiConfigResponse configs = ConfigRequests.parseConfigResponse(raw);
        if (configs != null && configs.configs != null) {
            synchronized (this) {
                if ("__DEFAULT__".equals(getName())) {
                    load(configs.configs);
                } else {
                    applyUpdates(configs.configs);
                }
            }
            prefs().edit().putString("configs", raw).apply();
        }

        ApiBroadcastsResponse broadcasts = client.fetchBroadcasts();
        if (broadcasts != null && broadcasts.broadcasts != null) {
            synchronized (broadcastState) {
                broadcastState.setBroadcasts(broadcasts.broadcasts);
            }
            prefs().edit().putString("broadcasts", GsonHelper.toJson(broadcasts.broadcasts)).apply();
            prepareLaunchImage(broadcasts.broadcasts);
        }

        String links = client.fetch("app-links");
        ApiAppLinksResponse linksResponse = AppLinksParser.parseAppLinks(links);
        if (linksResponse != null) {
            appLinks = linksResponse.appLinks;
            prefs().edit().putString("app_links", links).apply();
        }
    }

    /**
     * The launch-image broadcast of highest priority becomes the one the splash screen shows at
     * the next start, once its image is in the image cache (under the key the splash screen
     * reads); with none, no launch image is shown.
     */
    private void prepareLaunchImage(ApiBroadcast[] broadcasts) {
        ApiBroadcast best = null;
        for (ApiBroadcast bc : broadcasts) {
            if (BroadcastSelector.isLaunchImageBroadcast(bc) && bc.launch_image != null
                    && !TextUtils.isEmpty(bc.launch_image.imageUrl)
                    && (best == null || bc.priority > best.priority)) {
                best = bc;
            }
        }
        UserSettings account = AppManager.getInstance().getAccount();
        if (best == null) {
            account.setLaunchImageId(0);
            return;
        }
        String key = UrlParts.buildKey(best.launch_image.imageUrl, "broadcast");
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited() && !BitmapDecoder.isImageCached(key)) {
            try {
                InputStream in = HttpRequest.get(best.launch_image.imageUrl).stream();
                try {
                    loader.getDiskCache().save(key, in, null);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Logger.logError("RemoteConfig launch image", e);
                return;
            }
        }
        account.setLaunchImageId(best.id);
    }

    // Broadcasts

    public BroadcastState getBroadcastState() {
        return broadcastState;
    }

    /** The banner or poster to show now, or null (BroadcastSelector). */
    public ApiBroadcast selectBroadcast() {
        synchronized (broadcastState) {
            return BroadcastSelector.selectBroadcast(context, broadcastState.getBroadcasts(), broadcastState.getRecords());
        }
    }

    /** Counts a showing of the broadcast in the history the selector reads, and keeps it. */
    public void markShown(ApiBroadcast broadcast) {
        synchronized (broadcastState) {
            ArrayList<BroadcastRecord> records = broadcastState.getRecords();
            BroadcastRecord record = null;
            for (BroadcastRecord r : records) {
                if (r.broadcastId == broadcast.id) {
                    record = r;
                }
            }
            if (record == null) {
                record = new BroadcastRecord();
                record.broadcastId = broadcast.id;
                records.add(record);
            }
            record.shownCount++;
            record.shownAt = Clock.now();
            if (context != null) {
                prefs().edit().putString("broadcast_records", GsonHelper.toJson(records)).apply();
            }
        }
    }

    public ApiAppLink[] getAppLinks() {
        return appLinks;
    }

    // Features

    public synchronized boolean isBannerEnabled() {
        return isFeatureEnabled("ads");
    }

    public synchronized boolean isChatEnabled() {
        return isFeatureEnabled("chat");
    }

    public synchronized boolean isSnackbarEnabled() {
        return isFeatureEnabled("snackbar");
    }

    /** The advanced rows of the settings screen (loop, NSFW, preview). */
    public synchronized boolean isFeatureEnabled() {
        return isFeatureEnabled("advancedSettings");
    }

    // Parameters

    private int intParameter(String key, int fallback) {
        return hasParameter(key) ? getParameter(key).getIntValue() : fallback;
    }

    /** Posts between two ads in a logged-in user's list; 0 puts an ad after every post. */
    public synchronized int getAdInterval() {
        return intParameter("adInterval", 5);
    }

    /** Milliseconds between two reloads of a banner ad. */
    public synchronized long getAdRefreshInterval() {
        return intParameter("adRefreshInterval", 60) * 1000L;
    }

    /** Every how many page switches in the viewer the ad reloads; never below 1. */
    public synchronized int getAdPageInterval() {
        return Math.max(1, intParameter("adPageInterval", 5));
    }

    /** Every how many comment load-mores the ad reloads; never below 1. */
    public synchronized int getAdLoadMoreInterval() {
        return Math.max(1, intParameter("adLoadMoreInterval", 3));
    }
}
