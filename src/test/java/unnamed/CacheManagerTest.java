package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post lists fetched from the backend stand-in through CacheManager, as the list screens ask. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest extends BackendTestBase {
    private DataController data;

    @Before
    public void dataOfTheApp() {
        // Taken after the base class's setup, which initialises AppManager and clears cached
        // posts.
        data = AppManager.getInstance().getDataController();
    }

    /**
     * Unlike await in the base class, this returns the first callback that arrives after the call,
     * whatever its command, and leaves it in the list; seen is the count before waiting.
     */
    private Intent awaitCallback() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        int seen = callbacks.size();
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (callbacks.size() > seen) {
                return callbacks.get(seen);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no API callback within 10 s");
    }

    /**
     * The scope value is sent with the request and must come back in the reply.
     */
    private static Bundle scope() {
        Bundle bundle = new Bundle();
        bundle.putString("scope", "test-loader");
        return bundle;
    }

    @Test
    public void hotListLandsInTheDatabaseAndAnswersWithCommand103() throws Exception {
        CacheManager.getInstance().loadPosts(1, "1", -1L, scope());
        Intent reply = awaitCallback();

        assertEquals(103, reply.getIntExtra("command", 0));
        assertTrue(reply.getBooleanExtra("success", false));
        assertEquals("test-loader", reply.getStringExtra("scope"));
        assertEquals(8, data.getGagListPage(1, "1", null, 2, 50).length);
    }

    @Test
    public void loadMoreBringsTheNextPageThenStopsAtTheEnd() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        cache.loadPosts(3, "1", -1L, scope());
        awaitCallback();
        Post[] first = data.getGagListPage(3, "1", null, 2, 50);
        // The first page of list 3 holds 10 posts.
        assertEquals(10, first.length);

        // The last post's id is the cursor for the next page.
        cache.loadPostsWithQuery(3, "1", first[first.length - 1].postId, -1L, scope());
        assertTrue(awaitCallback().getBooleanExtra("success", false));
        Post[] more = data.getGagListPage(3, "1", null, 4, 50);
        // The next page holds 4 posts, stored at level 4 and not at level 2.
        assertEquals(4, more.length);

        cache.loadPostsWithQuery(3, "1", more[more.length - 1].postId, -1L, scope());
        assertTrue(awaitCallback().getBooleanExtra("success", false));
        // A third load past the end still succeeds, and level 4 stays at 4 posts, so nothing was
        // added.
        assertEquals(4, data.getGagListPage(3, "1", null, 4, 50).length);
    }

    @Test
    public void serverDownGivesAFailureBroadcast() throws Exception {
        server.stop();
        CacheManager.getInstance().loadPosts(1, "1", -1L, scope());
        Intent reply = awaitCallback();
        assertEquals(103, reply.getIntExtra("command", 0));
        assertFalse(reply.getBooleanExtra("success", true));
    }
}
