/*
 * Schedules reminder alarms that start FunReminderService, driven by the reminder settings in
 * AppSettings. scheduleReminders cancels the three alarms first, one per REMINDER_DELAYS entry
 * with its index as request code. Then, if reminders are enabled, it sets each alarm its delay
 * after the next occurrence of the configured time of day.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.app.service.FunReminderService;

public class ReminderAlarms {

    private static final long[] REMINDER_DELAYS = {
            26 * 60 * 60 * 1000L,
            72 * 60 * 60 * 1000L,
            168 * 60 * 60 * 1000L,
    };

    public static void scheduleReminders(Context context) {
        rescheduleAll(context);
    }

    private static void rescheduleAll(Context context) {
        if (context == null) return;

        AppSettings appSettings = AppSettings.getInstance();
        boolean shouldScheduleReminder = appSettings.isReminderEnabled();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // cancel first
        for (int i = 0, len = REMINDER_DELAYS.length; i < len; i++) {
            cancelAlarm(context, am, i);
        }

        if (shouldScheduleReminder) {
            long now = System.currentTimeMillis();
            long reminderHour = appSettings.getReminderTime();
            // Time of day is taken as epoch millis modulo 86400000, so it is measured in UTC; e.g.
            // reminder 20:00 and now 22:00 give dif = -2h, so the base becomes 20:00 the next day.
            long dif = reminderHour % 86400000L - now % 86400000L;
            long alarmTime = now + dif;

            // the reminder time of day has already passed, start from the next day
            if (dif < 0L) alarmTime += 86400000L;

            for (int i = 0, len = REMINDER_DELAYS.length; i < len; i++) {
                setAlarm(context, am, REMINDER_DELAYS[i] + alarmTime, i);
            }
        }
    }

    private static void cancelAlarm(Context context, AlarmManager am, int requestId) {
        Intent intent = new Intent(context, FunReminderService.class);
        // Using the same service intent and request code as setAlarm lets cancel remove the alarm
        // set earlier for that index.
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, 0);
        am.cancel(pendingIntent);
    }

    private static void setAlarm(Context context, AlarmManager am, long alarmTime, int requestId) {
        Intent intent = new Intent(context, FunReminderService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, requestId, intent, 0);
        am.set(AlarmManager.RTC, alarmTime, pendingIntent);
    }
}
