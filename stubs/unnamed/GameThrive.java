/*
 * Stand-in for the GameThrive push-notification SDK (GameThrive), which is not part of this build.
 * Nothing is registered with any server and no notification ever arrives, so the opened-handler is
 * only kept. init() stands in for the SDK's start-up call (obfuscated `a()` at the call site).
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class GameThrive {
    /** Told when the user opens a notification this SDK showed. */
    public interface NotificationOpenedHandler {
        void notificationOpened(String message, JSONObject additionalData, boolean isActive);
    }

    private final String appId;
    private final NotificationOpenedHandler handler;

    public GameThrive(Activity activity, String senderId, String appId, NotificationOpenedHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public void init() {
        Log.d("GameThrive", "stand-in: push registration skipped for app " + appId);
    }
}
