package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordelio.android.app.ui.SwipeOverlayActivity;

import java.lang.ref.WeakReference;

/**
 * The viewer's timer for reloading its ad: each message asks the activity to refresh the ad
 * (which posts the next message). The activity is held weakly, so a pending message keeps no
 * closed screen alive.
 */
public class RefreshAdHandler extends Handler {
    private final WeakReference<SwipeOverlayActivity> activityRef;

    public RefreshAdHandler(SwipeOverlayActivity activity, Object marker) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SwipeOverlayActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.refreshAd(true);
        }
    }
}
