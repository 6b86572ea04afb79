package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.evmevo.android.lib.lifecycle.LifecycleHook;

/**
 * Keeps a BaseNavActivity's list of groups (sections) fresh: requestGroupList asks the server for
 * it at most once per REFRESH_INTERVAL, and the time of the last request survives a recreation of
 * the screen. It listens on the app bus between start and stop.
 */
public class EventController extends LifecycleHook {
    private static final String KEY_LAST_REQUEST = "event_controller_last_group_request";
    private static final long REFRESH_INTERVAL = 30 * 60 * 1000;

    private Activity activity;
    private long lastGroupRequest;
    private boolean started;

    public void start(Activity activity) {
        this.activity = activity;
        if (!started) {
            AppManager.getInstance().register(this);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            AppManager.getInstance().unregister(this);
            started = false;
        }
    }

    @Override
    public void onDestroy() {
        stop();
        activity = null;
    }

    public void saveState(Bundle outState) {
        outState.putLong(KEY_LAST_REQUEST, lastGroupRequest);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            lastGroupRequest = savedInstanceState.getLong(KEY_LAST_REQUEST, 0);
        }
    }

    /** Fragments resumed: a group list older than REFRESH_INTERVAL is requested again. */
    public void onResumeFragments() {
        if (lastGroupRequest != 0 && Clock.now() - lastGroupRequest > REFRESH_INTERVAL) {
            requestGroupList();
        }
    }

    public void requestGroupList() {
        if (activity == null) {
            return;
        }
        lastGroupRequest = Clock.now();
        CacheManager.getInstance().refresh("group_list", lastGroupRequest);
        AppManager.getInstance().getTaskManager().loadExploreSections(-1L);
    }
}
