package com.lordelio.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordelio.android.app.ui.widgets.PagerSlidingTabStrip;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeys;

/**
 * The program's start, run as the system runs it: the backend stand-in on a free loopback port,
 * then the app from its launcher activity, following each activity that it starts, until the
 * screen has loaded. Prints the screen (activity, visible texts, view ids) and writes a PNG of it
 * to target/start-screen.png. Not a test (surefire's default includes skip it); run with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final long LOAD_TIMEOUT_MS = 20000;
    private static final int MAX_ACTIVITIES = 10;
    /** The screens that launch and open brought up, the one in front last. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        System.out.println("backend stand-in at " + server.getBaseUrl());
        // A device has its shared storage mounted (Robolectric's default is "removed").
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        print(activity);
        screenshot(activity, new File("target/start-screen.png"));
    }

    /**
     * Starts the app from its launcher activity, follows the activities that it starts, and
     * returns the one in front once its screen has loaded (bounded).
     */
    public static Activity launch() throws Exception {
        // The launcher activity, as the manifest names it (MAIN/LAUNCHER).
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        ActivityController<? extends Activity> first = Robolectric.buildActivity(activityClass(launch), launch).setup();
        screens.add(first);
        Activity activity = first.get();
        System.out.println("started " + activity.getClass().getName());

        // Follows the started activities as the system would, until one stays in front.
        long deadline = System.currentTimeMillis() + LOAD_TIMEOUT_MS;
        for (int started = 0; started < MAX_ACTIVITIES && System.currentTimeMillis() < deadline; ) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                if (activity.isFinishing()) {
                    continue; // waits (bounded) for the finishing screen's next one
                }
                break;
            }
            Class<? extends Activity> type = activityClass(next);
            activity = open(type, next);
            started++;
            System.out.println("started " + type.getName() + " (" + next + ")");
        }

        // Lets the main looper (and the background work it waits for) run until the screen has
        // loaded: the home screen's tabs are built and the first tab's page is shown.
        while (System.currentTimeMillis() < deadline && !loaded(activity)) {
            idle();
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return activity;
    }

    /**
     * Opens a started screen over the one in front as the system does: the screen left behind is
     * paused, the next one comes up, then the one behind is stopped, and destroyed when it has
     * finished.
     */
    public static <T extends Activity> T open(Class<T> type, Intent next) {
        ActivityController<? extends Activity> previous = screens.get(screens.size() - 1).pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        screens.add(controller);
        previous.stop();
        if (previous.get().isFinishing()) {
            previous.destroy();
        }
        return controller.get();
    }

    /**
     * Closes the screens that launch and open brought up, the one in front first, as the system
     * does when the app's task ends, so that none of them answers a later test's events.
     */
    public static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).close();
        }
        screens.clear();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    /** One step of the main looper's time, giving background threads a moment to post back. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** A screen with the tab strip (the home screen) has loaded when its five tabs and a page show. */
    private static boolean loaded(Activity activity) {
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.sliding_tab_strip);
        if (strip == null) {
            return true;
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        return strip.getTabView(4) != null && pager.getAdapter() != null && pager.getChildCount() > 0;
    }

    private static void print(Activity activity) {
        System.out.println("==== screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        walk(decor, activity.getResources(), texts, ids);
        System.out.println("visible texts:" + texts);
        System.out.println("view ids:" + ids);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        if (pager != null && pager.getAdapter() != null) {
            System.out.println("tabs: " + pager.getAdapter().getCount() + ", selected: " + pager.getCurrentItem());
        }
        System.out.println("view tree:");
        tree(decor, activity.getResources(), "  ");
    }

    private static void walk(View view, Resources res, StringBuilder texts, StringBuilder ids) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" \"").append(((TextView) view).getText()).append('"');
        }
        String name = idName(view, res);
        if (name != null) {
            ids.append(' ').append(name);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), res, texts, ids);
            }
        }
    }

    private static void tree(View view, Resources res, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        String name = idName(view, res);
        if (name != null) {
            line.append(" #").append(name);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), res, indent + "  ");
            }
        }
    }

    private static String idName(View view, Resources res) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return res.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
