/*
 * Robolectric tests of the notifications tab and of the reminder setting. The first test logs in
 * and opens the home screen's fourth tab. It polls the main looper until the tab's list adapter
 * holds two rows, then checks each row's drawn text and the unread highlight. Finally it waits for
 * the mark-read command and checks that the server's copies are read. The second test toggles the
 * reminder row of the settings screen and inspects the alarms through ShadowAlarmManager. It then
 * starts the service named by one alarm's intent, waits for the notification it posts, and toggles
 * the row off again.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lordelio.android.app.service.FunReminderService;
import com.lordelio.android.app.ui.activity.setting.NotificationSettingsActivity;
import com.lordelio.android.stub.server.SettingsEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;

import unnamed.ApiClient;
import unnamed.AppSettings;
import unnamed.BackendTestBase;

/** The Notifications tab of a logged-in user, and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends BackendTestBase {

    /**
     * Runs main-looper tasks due within 50 ms of shadow time, then sleeps 10 ms of real time so
     * other threads can make progress; callers loop it under a real-time deadline.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /**
     * Depth-first walk that appends the text of every TextView under v, one per line, in child
     * order; a TextView's own children are not visited, and any other leaf view adds nothing.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Reads the solid colour of a drawable's current state; the cast throws unless that state is a
     * GradientDrawable, so both drawables compared must be shape drawables.
     */
    private static int color(android.graphics.drawable.Drawable d) {
        return ((android.graphics.drawable.GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void theTabListsTheServersNotificationsAndMarksThemRead() throws Exception {
        // The login broadcast's success extra must be true before the home screen launches; an
        // absent extra reads as false and fails here.
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = StartApp.launch();
        // Index 3 is the fourth tab, the Notifications tab.
        StandInTest.openTab(home, 3);

        ListView list = null;
        // Polls for up to 10 s until the list exists, has an adapter and at least two rows; the
        // assignment inside the condition keeps the last lookup, which can still be null at the
        // deadline, hence the assertNotNull below.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && ((list = (ListView) home.findViewById(R.id.notif_list)) == null
                || list.getAdapter() == null || list.getAdapter().getCount() < 2)) {
            idle();
        }
        assertNotNull("no notification list on tab 3", list);
        assertEquals(2, list.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row each time, so the
            // text comes from the binding alone.
            texts(list.getAdapter().getView(i, null, list), shown); // each row as the list draws it
        }
        assertTrue(shown.toString(), shown.toString().contains("bob commented on your post"));
        assertTrue(shown.toString(), shown.toString().contains("carol upvoted your post"));
        // Row 0 must still show as unread; drawables are compared by their colour, since two
        // instances of the same resource are not equal objects.
        View unread = list.getAdapter().getView(0, null, list).findViewById(unnamed.Ids.container);
        assertEquals(color(home.getResources().getDrawable(unnamed.Drawables.morpheus_theme_notif_item_highlight_bg)),
                color(unread.getBackground()));

        // The tab is in front: its unread notifications become read on the server.
        assertTrue(await(ApiClient.COMMAND_NOTIF_READ).getBooleanExtra("success", false));
        // Each notification the server holds for u1 must now be read; the id is the assertion
        // message.
        List<SettingsEndpoints.Notif> onServer = server.getSettings().notifsOf("u1");
        assertEquals(2, onServer.size());
        for (SettingsEndpoints.Notif n : onServer) {
            assertTrue(n.id, n.read);
        }
    }

    @Test
    public void withRemindersOnTheAlarmsAreSetAndOneFiringShowsTheReminder() throws Exception {
        // Starts with reminders off, so no alarms exist yet and the first click turns them on.
        AppSettings.getInstance().setReminderEnabled(false);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(am);
        NotificationSettingsActivity a = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        idle();
        // The view with id 1 is the reminder row; its setting_checkbox reflects the stored
        // setting.
        CheckBox reminder = (CheckBox) a.findViewById(1).findViewById(R.id.setting_checkbox);
        assertFalse(reminder.isChecked());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // A click on the row itself toggles the setting; turning it on must schedule exactly three
        // alarms.
        a.findViewById(1).performClick();
        idle();
        assertTrue(AppSettings.getInstance().isReminderEnabled());
        assertEquals(3, alarms.getScheduledAlarms().size());
        // getNextScheduledAlarm returns the earliest alarm; it must lie in the future and its
        // PendingIntent must target FunReminderService.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        assertTrue(first.triggerAtTime > System.currentTimeMillis());
        Intent fired = shadowOf(first.operation).getSavedIntent();
        assertEquals(FunReminderService.class.getName(), fired.getComponent().getClassName());

        // Runs the service with the alarm's own intent, as the alarm would start it.
        Robolectric.buildService(FunReminderService.class, fired).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long deadline = System.currentTimeMillis() + 10000; // the service's worker thread shows it
        // Stops at the first posted notification or after 10 s; a timeout then shows as a size of
        // zero below.
        while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < deadline) {
            idle();
        }
        List<Notification> shownNotifs = shadowOf(nm).getAllNotifications();
        assertEquals(1, shownNotifs.size());
        assertEquals(app.getString(R.string.reminder_title), shadowOf(shownNotifs.get(0)).getContentTitle().toString());

        a.findViewById(1).performClick(); // off again: the alarms are cancelled
        idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
