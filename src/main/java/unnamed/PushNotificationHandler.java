package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * Told by GameThrive when the user opens one of its notifications. The app's own pushes arrive
 * through GcmPushReceiver and open PushNotificationEntryPointActivity, so this only logs.
 */
public class PushNotificationHandler implements GameThrive.NotificationOpenedHandler {
    @Override
    public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
        Log.d("PushNotificationHandler", "opened: " + message + " " + additionalData + " active=" + isActive);
    }
}
