/*
 * Robolectric tests of the single-post viewer opened by post id alone, and of a tall image that is
 * cut into tiles. openById builds the activity, waits for the single-post command's reply and
 * polls until the pager holds just that post. The tile test takes the service intent the viewer
 * started and runs that service by hand. It then waits for the done file and for the lock file's
 * removal, and reads back two rows of tiles before checking zoom. mounted runs before each test so
 * the image loader and image cache are set up again for the current test.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.UniversalTileService;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.common.imagetile.ZoomTilingView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.BackendTestBase;
import unnamed.CachedTileSource;
import unnamed.ImageCacheManager;
import unnamed.IntentTaskManager;
import unnamed.TileAdapter;
import unnamed.TileFileNames;

/** A post opened by id (as ActivityRestarter.openPostDetail(post, null) opens it), and a long image in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class OverlayLoadTest extends BackendTestBase {

    @Before
    public void mounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy(); // its disk cache was in an earlier test's data folder
        }
        // Re-initialises the image cache against this test's application after the loader was torn
        // down.
        ImageCacheManager.init(app);
    }

    /**
     * Polls done under a 10 s real-time deadline, idling the main looper 50 ms and sleeping 10 ms
     * per round so worker threads progress; on timeout it throws an AssertionError naming what was
     * awaited.
     */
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
        // gag_id is the only extra, so the viewer has no list to page through and must fetch the
        // post.
        Intent open = new Intent(app, SwipeOverlayActivity.class).putExtra("gag_id", postId);
        SwipeOverlayActivity overlay = Robolectric.buildActivity(SwipeOverlayActivity.class, open).setup().get();
        // Blocks until the single-post command answers; a false or missing success extra fails the
        // test before the pager is checked.
        Intent answer = await(IntentTaskManager.COMMAND_SINGLE_POST);
        assertTrue(answer.getBooleanExtra("success", false));
        ViewPager pager = overlay.getViewPager();
        // Exactly one page, the fetched post, and its id must match the one asked for.
        waitFor(postId + " in the pager", () -> pager.getAdapter().getCount() == 1);
        assertEquals(postId, overlay.getM().getPostListManager().getItem(0).data.postId);
        return overlay;
    }

    @Test
    public void aPostOpenedByIdLoadsFromTheServer() throws Exception {
        // a1006 is in no list the app has loaded: only the server has it.
        SwipeOverlayActivity overlay = openById("a1006");
        assertEquals("Blue screen art", overlay.getM().getPostListManager().getItem(0).data.shortLink); // Post.shortLink carries the title
        assertEquals(View.GONE, overlay.findViewById(R.id.ad_area).getVisibility()); // ads are off in the seed
    }

    @Test
    public void aLongImageIsCutIntoTilesAndShownZoomable() throws Exception {
        SwipeOverlayActivity overlay = openById("a1003"); // 64 x 1000
        View page = overlay.getViewPager().getChildAt(0);
        ZoomTilingView zoom = (ZoomTilingView) page.findViewById(R.id.zoomTiling);
        assertNotNull(zoom);
        // The tile adapter appears only once the image has loaded, and it must be a
        // CachedTileSource rather than another adapter type.
        waitFor("the image loaded", () -> zoom.getTileAdapter() != null);
        assertTrue(zoom.getTileAdapter().getClass().getName(), zoom.getTileAdapter() instanceof CachedTileSource);
        assertEquals(View.VISIBLE, zoom.getVisibility());

        // The viewer must have started UniversalTileService; EXTRA_PATH names the image whose
        // tile, done and lock file names are derived below.
        Intent cut = shadowOf((android.app.Application) app).getNextStartedService();
        assertNotNull("the tile service was not started", cut);
        assertEquals(UniversalTileService.class.getName(), cut.getComponent().getClassName());
        String path = cut.getStringExtra(UniversalTileService.EXTRA_PATH);
        // Runs the tile service synchronously with that intent.
        Robolectric.buildService(UniversalTileService.class, cut).create().startCommand(0, 1);
        // Both conditions are required: the done file alone could still have the lock file beside
        // it.
        waitFor("the tiles of " + path, () -> new File(TileFileNames.doneFileName(path)).exists()
                && !new File(TileFileNames.lockFileName(path)).exists()); // the lock goes after the done file

        TileAdapter tiles = zoom.getTileAdapter();
        // A height of 1000 over 800-pixel tiles rounds up to 2 rows, and a width of 64 fits in 1
        // column.
        assertEquals(2, tiles.rowCount()); // 800-pixel tiles
        assertEquals(1, tiles.columnCount());
        // Tile (1, 0) is the second row's file; both rows must decode to a bitmap.
        assertTrue(new File(TileFileNames.tileFileName(path, 1, 0)).exists());
        assertNotNull(tiles.decodeBitmap(0, 0));
        assertNotNull(tiles.decodeBitmap(1, 0));

        assertFalse(zoom.getZoomController().isZoomedIn()); // shown fit to the width
        // Doubling the current scale must count as zoomed in.
        zoom.getZoomController().setZoomLevel(zoom.getZoomController().getScale() * 2);
        assertTrue(zoom.getZoomController().isZoomedIn());
    }
}
