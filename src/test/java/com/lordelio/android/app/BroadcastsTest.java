/*
 * Checks two kinds of server broadcast end to end: a full-screen poster dialog on the home screen,
 * and a launch image that one start fetches and the next start shows on the splash screen. Each
 * test builds a broadcast and starts a local test server seeded with it, on a port chosen in
 * advance. It then waits in bounded polling loops for the app's RemoteConfig, account and screens
 * to react. After each test the screens are closed and the server is stopped.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordelio.android.app.ui.HomeActivity;
import com.lordelio.android.app.ui.SplashScreenActivity;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import unnamed.AppManager;
import unnamed.IdRes;
import unnamed.RemoteConfig;

/** A poster broadcast on the home screen, and a launch image on the next start. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsTest {
    /**
     * Set by startServer, which each test calls before anything needs the server. stopServer uses
     * it after every test.
     */
    private BackendServer server;

    /** The stand-in with this one broadcast; the app's remote config made again, as in a fresh process. */
    private void startServer(JsonObject broadcast) throws Exception {
        JsonObject seed = StandInTest.seed();
        JsonArray broadcasts = new JsonArray();
        broadcasts.add(broadcast);
        seed.add("broadcasts", broadcasts);
        // Every {base} in the seed becomes this port's address, so the image urls point at the
        // server started on this line.
        server = StandInTest.startWithSeed(seed.toString().replace("{base}", "http://127.0.0.1:" + port), port);
        AppManager.getInstance().getAccount().setLaunchImageId(0); // no launch image kept yet
    }

    /**
     * Sets AppManager's private remoteConfig field to null by reflection, which drops the config
     * built during the first start. getDeclaredField throws NoSuchFieldException if the field is
     * renamed.
     */
    private static void freshRemoteConfig() throws Exception {
        Field field = AppManager.class.getDeclaredField("remoteConfig");
        field.setAccessible(true);
        field.set(AppManager.getInstance(), null);
    }

    /** A free port, so that the seed's image urls can name the stand-in before it starts. */
    private final int port = freePort();

    private static int freePort() {
        // Binding to port 0 lets the system pick a free port. The socket closes when the try block
        // ends, so the server can bind the port later. Any failure becomes an AssertionError, and
        // the test instance fails to construct.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        StartApp.closeScreens();
        server.stop();
    }

    /**
     * Calls idle and then the check, until the check returns something other than null or
     * Boolean.FALSE. This lets one helper serve both object lookups and yes/no conditions: a
     * lambda returning false keeps waiting, and one returning a DialogFragment returns it. After
     * ten seconds it fails with the description.
     */
    private static <T> T waitFor(String what, Callable<T> check) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
            T value = check.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("no " + what + " within 10 s");
    }

    /**
     * The activeMessageType names the property that holds the details, so type "full_screen" puts
     * the poster object under "full_screen". Priority is always 1.
     */
    private static JsonObject broadcast(int id, String type, JsonObject info) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("activeMessageType", type);
        b.addProperty("priority", 1);
        b.add(type, info);
        return b;
    }

    @Test
    public void aPosterFromTheServerShowsOnTheHomeScreenAndCloses() throws Exception {
        JsonObject poster = new JsonObject();
        poster.addProperty("imageUrl", "{base}/images/photo_blue.png");
        poster.addProperty("actionText1", "Something new");
        poster.addProperty("actionText2", "Have a look at it");
        poster.addProperty("buttonText", "Look");
        poster.addProperty("actionUrl", "https://app.example/new");
        // Allows one showing only. The later assert relies on this, since selectBroadcast must
        // return null once the poster has appeared.
        poster.addProperty("recurrenceMaxCount", 1);
        startServer(broadcast(8, "full_screen", poster));
        RemoteConfig config = AppManager.getInstance().getRemoteConfig();
        // The app is launched only after the config has fetched and selected the broadcast;
        // otherwise home would have nothing to show.
        waitFor("the poster broadcast", config::selectBroadcast);

        final FragmentActivity home = (FragmentActivity) StartApp.launch();
        assertTrue(home instanceof HomeActivity);
        // The dialog is found by its fragment tag "rc_poster". Polling covers a fragment that is
        // added after launch returns.
        DialogFragment shown = waitFor("the poster", () ->
                (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("rc_poster"));
        View view = shown.getDialog().findViewById(IdRes.poster_content);
        assertNotNull("the poster shows", view);
        assertEquals("Something new", ((TextView) shown.getDialog().findViewById(IdRes.poster_text1)).getText().toString());
        assertEquals("Have a look at it", ((TextView) shown.getDialog().findViewById(IdRes.poster_text2)).getText().toString());
        assertNull("shown once", config.selectBroadcast());

        // Closing must remove the dialog without following actionUrl, so no activity may be
        // started.
        shown.getDialog().findViewById(IdRes.poster_close).performClick();
        waitFor("the poster closed", () -> home.getSupportFragmentManager().findFragmentByTag("rc_poster") == null);
        assertNull("closing opens nothing", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aLaunchImageFromTheServerShowsOnTheNextStart() throws Exception {
        JsonObject image = new JsonObject();
        image.addProperty("imageUrl", "{base}/images/photo_red.png");
        image.addProperty("actionUrl", "https://app.example/launch");
        image.addProperty("dismissAfterTime", 6); // longer than StartApp.launch idles after the screen is up
        startServer(broadcast(9, "launch_image", image));

        // The first start: the home screen comes up at once, and the launch image is fetched.
        assertTrue(StartApp.launch() instanceof HomeActivity);
        // The first start must store the broadcast's id as the launch image id, which startServer
        // reset to 0. The value 9 is the id passed to broadcast above.
        waitFor("the launch image fetched", () -> AppManager.getInstance().getAccount().getLaunchImageId() == 9);

        // The next start (a fresh process) shows it on the splash screen, then goes home.
        freshRemoteConfig();
        // With a launch image kept, this start must stop on the splash screen instead of going
        // straight home.
        Activity splash = StartApp.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        assertFalse(splash.isFinishing());
        final ImageView launchImage = (ImageView) splash.findViewById(R.id.imageView);
        assertNotNull("the launch image shows", launchImage);
        // The image is drawn first. The splash then finishes on its own after dismissAfterTime and
        // starts HomeActivity, which is checked next.
        waitFor("the launch image drawn", () -> launchImage.getDrawable() != null);
        waitFor("the launch image gone", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
