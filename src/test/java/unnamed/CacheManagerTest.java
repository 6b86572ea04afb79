package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Post lists fetched from the backend stand-in through CacheManager, as the list screens ask. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private BackendServer server;
    private final List<Intent> callbacks = new ArrayList<>();
    private DataController data;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        Context app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().init(app);
        data = AppManager.getInstance().getDataController();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent);
            }
        }, new IntentFilter(ApiTask.API_CALLBACK));
    }

    @After
    public void stop() {
        server.stop();
    }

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
        assertEquals(10, first.length);

        cache.loadPostsWithQuery(3, "1", first[first.length - 1].postId, -1L, scope());
        assertTrue(awaitCallback().getBooleanExtra("success", false));
        Post[] more = data.getGagListPage(3, "1", null, 4, 50);
        assertEquals(4, more.length);

        cache.loadPostsWithQuery(3, "1", more[more.length - 1].postId, -1L, scope());
        assertTrue(awaitCallback().getBooleanExtra("success", false));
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
