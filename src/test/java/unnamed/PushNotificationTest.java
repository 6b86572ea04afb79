/*
 * Sends a push broadcast to the app as the system would and follows it through the receiver, the
 * notification service and the NotificationManager. deliver walks that whole path and returns
 * every notification shown. The first test checks the title, the text and the intent a tap
 * carries. The second starts the entry activity with a link that no activity handles and expects
 * it to finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lordelio.android.app.push.PushNotificationEntryPointActivity;
import com.lordelio.android.app.push.PushNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push broadcast as the system delivers it shows a notification that opens the post. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** Sends a push with these extras (name, value, ...) as the system delivers it; returns the notifications shown. */
    private static List<Notification> deliver(String... extras) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the push receive action with the app's package as category, the way the system
        // addresses a push to one app.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory(app.getPackageName());
        // Extras come as name and value pairs. An odd count throws when the missing value is read.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records the service start instead of running it, so the service is built and
        // started by hand with the recorded intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        assertEquals(PushNotificationService.class.getName(), started.getComponent().getClassName());
        // startCommand runs with no flags and start id 1.
        Robolectric.buildService(PushNotificationService.class, started).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for up to ten seconds until a notification appears, idling the main looper between
        // tries.
        while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensThePost() throws Exception {
        List<Notification> shown = deliver("title", "New comment", "message", "bob replied to your post",
                "type", "comment", "post_id", "a1003");
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("New comment", shadowOf(n).getContentTitle().toString());
        assertEquals("bob replied to your post", shadowOf(n).getContentText().toString());

        // The tap goes to the entry activity with the post id as an extra, not straight to a post
        // screen.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(PushNotificationEntryPointActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("a1003", open.getStringExtra("post_id"));
    }

    @Test
    public void tappingALinkPushThatNoAppCanOpenClosesQuietly() throws Exception {
        // A push with only a message and a link whose scheme no activity handles.
        Intent open = shadowOf(deliver("message", "see this", "link", "nothing-opens-this://x").get(0).contentIntent).getSavedIntent();

        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded. The entry activity must therefore handle the unopenable link itself and
        // finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(Robolectric.buildActivity(PushNotificationEntryPointActivity.class, open).create().get().isFinishing());
    }
}
