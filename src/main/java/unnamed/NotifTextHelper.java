package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Push notification types and the app's one push notification in the status bar. Types: comment,
 * reply and mention are about comments (their tap opens the post's comments); joined is a friend who
 * joined the app (its tap opens the notifications); any other type opens the post.
 */
public class NotifTextHelper
{
    /** Id of the push notification shown by PushNotificationService; a new push replaces it. */
    public static final int PUSH_NOTIFICATION_ID = 1;

    public static boolean isCommentNotifType(String type) {
        return "comment".equals(type) || "reply".equals(type) || "mention".equals(type);
    }

    public static boolean isJoinedAppType(String type) {
        return "joined".equals(type);
    }

    /**
     * Sets the count of unread notifications shown outside the app without sound or light: 0
     * (the app is open) removes the push notification from the status bar.
     */
    public static void notifyQuietly(Context context, int count) {
        if (count <= 0) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.cancel(PUSH_NOTIFICATION_ID);
            }
        }
    }

    /**
     * A push was opened: counted, and its notification marked read in the list kept here.
     */
    public static void trackNotifEvent(String notifId) {
        Logger.trackEvent("PushNoti", "Track", notifId);
        if (notifId != null) {
            AppManager.getInstance().getDataController().setTrackedItemState(notifId, NotifItem.STATE_READ);
        }
    }
}
