package com.lordelio.android.app.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.WelcomeAuthActivity;
import com.lordelio.android.stub.server.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import unnamed.AppManager;
import unnamed.BackendTestBase;
import unnamed.CacheKeys;
import unnamed.CacheManager;
import unnamed.IntentTaskManager;
import unnamed.Post;
import unnamed.StringIds2;
import unnamed.UploadQuota;
import unnamed.ViewIds2;

/** A picture shared to the app is titled, sent by UploadService and becomes a post. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends BackendTestBase {

    /**
     * Polls (10 s) while the main looper runs; the clock moves on so that the upload service's
     * threads run their delayed queue passes.
     */
    private <T> T waitFor(String what, Callable<T> check) throws Exception {
        // The deadline is wall-clock time, while each pass also moves Robolectric's looper clock
        // on by 50 ms, so delayed work on the main looper comes due even though no real time is
        // spent waiting for it.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = check.call();
            // A check passes with any non-null result other than Boolean.FALSE, so it can return a
            // found object, null for not yet, or a boolean such as isFinishing.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // A short real sleep lets the background threads make progress between looper passes.
            Thread.sleep(10);
        }
        // A check that never passes fails the test with its description instead of returning null.
        throw new AssertionError("no " + what + " within 10 s");
    }

    /** A 400x200 picture outside the app's data dir, shared as the system shares it. */
    private Intent shareIntent() throws Exception {
        // The nanoTime suffix gives each call its own directory, so every share points at a
        // freshly written file that lies outside the app's files.
        File dir = new File(System.getProperty("java.io.tmpdir"), "upload-test-" + System.nanoTime());
        dir.mkdirs();
        File png = new File(dir, "shared.png");
        // A new TYPE_INT_RGB image has all pixels zero, so the file is a plain black 400x200 PNG.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        // A file Uri, as a file manager would share it; the gallery test swaps it for a content
        // Uri.
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        // The explicit class lets Robolectric build the share screen straight from this intent.
        send.setClass(app, UploadSourceActivity.class);
        return send;
    }

    /** The upload quota not yet known, as in a process that has not asked since log-in. */
    @Before
    public void forgetQuota() throws Exception {
        // fetchedAt is private, so reflection sets it to 0 on the singleton; singletons outlive a
        // test, so without this a fetch time left by an earlier test would carry over.
        Field fetchedAt = UploadQuota.class.getDeclaredField("fetchedAt");
        fetchedAt.setAccessible(true);
        fetchedAt.set(UploadQuota.getInstance(), 0L);
    }

    /** Starts the share screen as the system does for another app's share. */
    private Activity share() throws Exception {
        // setup() runs the whole start-up sequence, so the returned screen may already have
        // started its next screen or be finishing.
        return Robolectric.buildActivity(UploadSourceActivity.class, shareIntent()).setup().get();
    }

    /** Shares a picture and follows the app to its upload screen. */
    private Activity shareToUploadScreen() throws Exception {
        // The share screen itself is not needed; what it starts is read from the application.
        share();
        final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity gives null until the share screen has started something, so
        // waitFor retries, and it removes the intent it returns.
        Intent next = waitFor("upload screen", shadowApp::getNextStartedActivity);
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        // The upload screen is built from the very intent the share screen sent, so it gets the
        // same extras.
        return Robolectric.buildActivity(UploadActivity.class, next).setup().get();
    }

    /**
     * Takes and removes the next started-service intent; after the upload screen opens, the first
     * is the picture's and the one after a valid title is the details'.
     */
    private Intent nextServiceIntent() throws Exception {
        final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        return waitFor("service intent", shadowApp::getNextStartedService);
    }

    /**
     * After the click, idling the main looper runs the work the click posted, such as the title
     * check's toast or the service start.
     */
    private void giveTitleAndUpload(Activity screen, String title) {
        ((EditText) screen.findViewById(ViewIds2.title)).setText(title);
        screen.findViewById(ViewIds2.uploadlib_abUploadBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * text is a string resource id; a notification matches when its content text equals that
     * string, and String.valueOf turns a missing content text into "null", which never matches.
     */
    private Notification uploadNotification(int text) throws Exception {
        final String wanted = app.getString(text);
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are posted from the service's threads, so the lookup is retried until one
        // with that text shows up.
        return waitFor("notification '" + wanted + "'", () -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (wanted.equals(String.valueOf(shadowOf(n).getContentText()))) {
                    return n;
                }
            }
            return null;
        });
    }

    /** Runs what the service's upload threads still hold; their passes wait 100 ms of the clock. */
    private void finishUploadThreads() {
        // Each of the three passes moves the main clock on 200 ms, past the 100 ms delay of the
        // upload threads' passes, then drains every live looper whose thread name starts with
        // "AcmeUpload".
        for (int pass = 0; pass < 3; pass++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Loopers of threads that have ended stay in getAllLoopers, so isAlive keeps those
                // from being idled.
                if (looper.getThread().getName().startsWith("AcmeUpload") && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
    }

    /**
     * Loads the first page of a list through CacheManager, waits for the post-list callback, then
     * reads the page back from the local store; the order of the result is the store's list order.
     */
    private Post[] listed(int type, String group) throws Exception {
        CacheManager.getInstance().loadPosts(type, group, -1L, null);
        assertTrue(await(IntentTaskManager.COMMAND_POST_LIST).getBooleanExtra("success", false));
        return AppManager.getInstance().getDataController().getGagListPage(type, group, null, 2, 50);
    }

    private BackendStore.Post serverPost(String title) {
        for (BackendStore.Post p : server.getStore().list("vote", "1")) {
            if (title.equals(p.title)) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void aSharedPictureIsTitledUploadedWithProgressAndHeadsFreshAndMyPosts() throws Exception {
        // Logging in first matters: a logged-out share goes to the log-in screen instead.
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        Activity screen = shareToUploadScreen();
        // The upload screen starts the service with the picture before any title is given.
        Intent image = nextServiceIntent();

        // Too short a title is refused on the screen, and nothing is sent.
        giveTitleAndUpload(screen, "Short");
        assertEquals(app.getString(StringIds2.uploadlib_title_too_short), ShadowToast.getTextOfLatestToast());
        // A null here shows that the refused title started no service at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        giveTitleAndUpload(screen, "My shared picture");
        Intent meta = nextServiceIntent();
        // The details come first, with start id 1; the picture follows with start id 2.
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, meta).create();
        service.startCommand(0, 1);
        // The progress notice runs from 0 to 100 and is ongoing, so the user cannot swipe it away
        // while the upload runs.
        Notification progress = uploadNotification(R.string.upload_notif_progress);
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The upload screen finishes once the upload has been handed to the service.
        waitFor("screen closed", screen::isFinishing);

        service.withIntent(image).startCommand(0, 2);
        uploadNotification(R.string.upload_notif_done);
        BackendStore.Post post = serverPost("My shared picture");
        assertNotNull(post);
        // List 3 of group "1" and list 6 of group "0" must both start with the new post's id.
        assertEquals(post.id, listed(3, "1")[0].postId); // Fresh
        assertEquals(post.id, listed(6, "0")[0].postId); // my posts
        // Destroying the service stops it before the next test's backend starts.
        service.destroy();
    }

    /** A gallery's provider that gives the picture but no file path (no _data column). */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Returning true tells the platform the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its arguments, gives one row with only a display name, so a lookup
         * of the _data column finds no such column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_display_name"});
            c.addRow(new Object[] {"shared.png"});
            return c;
        }
        /**
         * The MIME type is fixed, so the share screen can tell the stream is a PNG without reading
         * it.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are no-ops; a share only reads.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aPictureSharedFromAGalleryWithNoFilePathReachesTheUploadScreen() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        Intent send = shareIntent();
        // The PNG's bytes are read from the temporary file before the intent's stream is replaced.
        byte[] png = Files.readAllBytes(Paths.get(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        Uri shared = Uri.parse("content://gallery.test/images/1");
        // Registers the provider under the authority "gallery.test", which the shared content Uri
        // names.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery.test");
        // Each open of the content Uri gets a new stream over the same bytes, so the app may read
        // the picture more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shared, () -> new ByteArrayInputStream(png));
        // From here on the intent carries only the content Uri, with no file path behind it.
        send.putExtra(Intent.EXTRA_STREAM, shared);
        Robolectric.buildActivity(UploadSourceActivity.class, send).setup();
        // Reaching the upload screen shows that the picture was taken from the stream alone.
        Intent next = waitFor("upload screen", shadowOf(RuntimeEnvironment.getApplication())::getNextStartedActivity);
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNoUploadsLeftTheShareIsRefused() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        // A daily limit of 0 leaves the user no uploads.
        server.getUploads().setDailyLimit(0);
        // The refresh and its awaited callback make the quota known before the share, so the
        // refusal does not depend on timing.
        UploadQuota.getInstance().refresh();
        await(UploadQuota.COMMAND_UPLOAD_QUOTA);

        Activity source = share();
        // The share screen finishes itself when it refuses.
        waitFor("refusal", source::isFinishing);
        assertEquals(app.getString(R.string.upload_next_unknown), ShadowToast.getTextOfLatestToast());
        // Null shows that no upload screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The callbacks are taken in order; the screen asks for the quota twice, and both must
        // arrive.
        await(UploadQuota.COMMAND_UPLOAD_QUOTA); // the screen's first ask
        await(UploadQuota.COMMAND_UPLOAD_QUOTA); // and the one after its refusal
    }

    @Test
    public void anUploadStoppedByTheConnectionIsReportedAndRetriedFromItsNotification() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        Activity screen = shareToUploadScreen();
        Intent image = nextServiceIntent();
        giveTitleAndUpload(screen, "Sent twice over");
        Intent meta = nextServiceIntent();

        String base = CacheKeys.getBaseUrl();
        // Port 1 on loopback has nothing listening, so each request from the service fails to
        // connect.
        CacheKeys.setBaseUrl("http://127.0.0.1:1"); // nothing listens there
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, meta).create();
        service.startCommand(0, 1);
        // Both intents are delivered while the address is unreachable, so the whole upload fails.
        service.withIntent(image).startCommand(0, 2);
        // The upload threads' pending passes are run so that the failure is reported.
        finishUploadThreads();
        Notification error = uploadNotification(R.string.upload_notif_error);
        assertNull(serverPost("Sent twice over"));

        CacheKeys.setBaseUrl(base);
        // The log's size before the retry bounds the count below to the requests the retry made.
        int sent = server.getRequestLog().size();
        PendingIntent tap = error.contentIntent;
        // Tapping the error notice sends its content intent, which starts the service again.
        tap.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = nextServiceIntent();
        // The retry reuses the first upload's id, so the retry resumes that upload and does not
        // start a new one.
        assertEquals(meta.getStringExtra("upload_id"), again.getStringExtra("upload_id"));
        // The retry intent is delivered with start id 3.
        service.withIntent(again).startCommand(0, 3);
        uploadNotification(R.string.upload_notif_done);
        // Running the threads after the done notice lets their last requests finish before they
        // are counted.
        finishUploadThreads();
        assertNotNull(serverPost("Sent twice over"));
        // The picture, its details and the post's creation, each sent once; the last notice says it is up.
        long submits = server.getRequestLog().subList(sent, server.getRequestLog().size()).stream()
                .filter(r -> r.startsWith("POST /v2/post-submit")).count();
        assertEquals(3, submits);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notice is left, so the error notice did not stay beside the done one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(app.getString(R.string.upload_notif_done), String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()));
        service.destroy();
    }

    @Test
    public void loggedOutASharedPictureAsksToLogIn() throws Exception {
        Activity source = share();
        // The intent is read without waiting, so the redirect to log-in must happen during setup
        // itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WelcomeAuthActivity.class.getName(), next.getComponent().getClassName());
        // The share screen closes as it hands over to log-in.
        assertTrue(source.isFinishing());
    }
}
