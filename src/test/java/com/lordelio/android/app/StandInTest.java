package com.lordelio.android.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.app.ui.widgets.PagerSlidingTabStrip;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.BackendTestBase;
import unnamed.CacheKeys;

/** The backend stand-in around each test, the app pointed at it, shared storage mounted as on a device. */
public abstract class StandInTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        BackendTestBase.forgetCachedPosts(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().init(RuntimeEnvironment.getApplication()); // a guest, as after a fresh install
        AppSettings.getInstance().clearAccount();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() throws Exception {
        StartApp.closeScreens();
        server.stop();
        BackendTestBase.forgetLocalReceivers();
    }

    /** Runs the main looper for 100 ms of its clock and lets the app's own threads work. */
    protected static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** Idles until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 15 s: " + what);
            }
            idle();
        }
    }

    /** Taps a view that the screen shows; fails when a user could not see it. */
    protected static void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view != null && view.isShown());
        view.performClick();
        idle();
    }

    /** Taps the home screen's tab at this index in its tab strip. */
    protected static void openTab(Activity home, int index) throws InterruptedException {
        tap(((PagerSlidingTabStrip) home.findViewById(R.id.sliding_tab_strip)).getTabView(index));
    }

    /** The stand-in's seed, to change before startWithSeed. */
    static JsonObject seed() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the stand-in from this seed text on the port (0: any), with the seed's images, points the app
     * at it, and has the app make its remote config again with nothing kept, as a fresh process does.
     */
    static BackendServer startWithSeed(String seed, int port) throws Exception {
        Path seedFile = Paths.get(BackendServer.DEFAULT_SEED).toAbsolutePath();
        Path dir = Files.createTempDirectory("seed");
        Files.createSymbolicLink(dir.resolve("images"), seedFile.getParent().resolve("images"));
        Path mine = dir.resolve("seed.json");
        Files.write(mine, seed.getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(port, mine).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        BackendTestBase.forgetCachedPosts(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field field = AppManager.class.getDeclaredField("remoteConfig");
        field.setAccessible(true);
        field.set(AppManager.getInstance(), null);
        Field context = AppManager.class.getDeclaredField("context");
        context.setAccessible(true);
        ((android.content.Context) context.get(AppManager.getInstance()))
                .getSharedPreferences("remote_config", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        return server;
    }
}
