package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BackendTestBase;
import unnamed.ImageCacheManager;
import unnamed.IntentTaskManager;

/** Issue 8: a post opened by id (as ActivityRestarter.openPostDetail(post, null) opens it). */
@RunWith(RobolectricTestRunner.class)
public class OverlayLoadTest extends BackendTestBase {

    @Before
    public void mounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy(); // its disk cache was in an earlier test's data folder
        }
        ImageCacheManager.init(app);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The single-post viewer as the app opens it: only the post id. */
    private SwipeOverlayActivity openById(String postId) throws InterruptedException {
        Intent open = new Intent(app, SwipeOverlayActivity.class).putExtra("gag_id", postId);
        SwipeOverlayActivity overlay;
        synchronized (server.getStore()) {
            overlay = Robolectric.buildActivity(SwipeOverlayActivity.class, open).setup().get();
        }
        Intent answer = await(IntentTaskManager.COMMAND_SINGLE_POST);
        assertTrue(answer.getBooleanExtra("success", false));
        ViewPager pager = overlay.getViewPager();
        waitFor(postId + " in the pager", () -> pager.getAdapter().getCount() == 1);
        assertEquals(postId, overlay.getM().getPostListManager().getItem(0).data.postId);
        return overlay;
    }

    @Test
    public void aPostOpenedByIdLoadsFromTheServer() throws Exception {
        // a1006 is in no list the app has loaded: only the server has it.
        openById("a1006");
    }
}
