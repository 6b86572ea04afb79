/*
 * Posts the reminder notification. It checks the setting, resolves the app's launch intent and
 * wraps it in a pending intent, then notifies under the fixed id and tracks the showing.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lordelio.android.app.R;

/**
 * The reminder that ReminderAlarms sets: a notification that opens the app (its launcher screen),
 * shown while reminders are on.
 */
public class ReminderHelper
{
    /** Id of the reminder notification; a new reminder replaces the last one. */
    public static final int REMINDER_NOTIFICATION_ID = 2;

    public static void showReminder(Context context) {
        // AppSettings is read on the next line, so the base must be set up first.
        AppManager.getInstance().initBase(context);
        if (!AppSettings.getInstance().isReminderEnabled()) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // then nothing is shown.
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed to start from outside an activity, and CLEAR_TOP reuses a running
        // launcher screen by clearing what is above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across reminders.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_tab_notifications)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(REMINDER_NOTIFICATION_ID, builder.build());
        // Tracked only after notify, so the early returns are never counted as shown.
        Logger.trackEvent("Reminder", "Shown");
    }
}
