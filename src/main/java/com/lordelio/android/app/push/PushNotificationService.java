/*
 * Turns one push intent into a system notification on the IntentService worker thread.
 * onHandleIntent first sets up the app base and drops null intents and intents without a message.
 * It then copies the push extras into the intent for the entry activity, wraps that intent in a
 * PendingIntent, posts the notification and logs that it was shown. No state is kept between
 * calls, so each intent is handled alone.
 */
package com.lordelio.android.app.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lordelio.android.app.R;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.NotifTextHelper;

/**
 * Shows a received push (GcmPushReceiver hands its intent over) as the app's push notification.
 * The push's extras: "title", "message", "type", "notif_id", "post_id", "comment_id", and for a
 * link push "link" and "priority_url". A tap opens PushNotificationEntryPointActivity with
 * is_link, link, priority_url, notif_id, type, post_id and comment_id. A push with no message
 * shows nothing.
 */
public class PushNotificationService extends IntentService {

    public PushNotificationService() {
        // IntentService uses this string to name its worker thread, the thread on which
        // onHandleIntent runs.
        super("push_notification");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The service can be the first component started in its process, so the app base is set up
        // before the helpers below are used.
        AppManager.getInstance().initBase(getApplicationContext());
        String message = intent.getStringExtra("message");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String title = intent.getStringExtra("title");
        // A missing or empty title falls back to the app name, so the notification always has a
        // heading.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        String link = intent.getStringExtra("link");
        String priorityUrl = intent.getStringExtra("priority_url");

        Intent open = new Intent(this, PushNotificationEntryPointActivity.class);
        // NEW_TASK is needed because the activity is started from a Service context; CLEAR_TOP
        // reuses a running instance of the entry activity.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // is_link is true when either URL is non-empty; for example, link null and priority_url
        // "x" gives true.
        open.putExtra("is_link", !TextUtils.isEmpty(link) || !TextUtils.isEmpty(priorityUrl));
        open.putExtra("link", link);
        open.putExtra("priority_url", priorityUrl);
        open.putExtra("notif_id", intent.getStringExtra("notif_id"));
        open.putExtra("type", intent.getStringExtra("type"));
        open.putExtra("post_id", intent.getStringExtra("post_id"));
        open.putExtra("comment_id", intent.getStringExtra("comment_id"));
        // Request code 0 with FLAG_UPDATE_CURRENT makes every push share one PendingIntent whose
        // extras are replaced by the newest push's; FLAG_IMMUTABLE stops others from filling in
        // fields.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_tab_notifications)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(message))
                .setContentIntent(contentIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Every push uses the same id, so a new push replaces the one shown instead of adding a
        // second.
        nm.notify(NotifTextHelper.PUSH_NOTIFICATION_ID, builder.build());
        Logger.trackEvent("PushNoti", "Shown", intent.getStringExtra("type"));
    }
}
