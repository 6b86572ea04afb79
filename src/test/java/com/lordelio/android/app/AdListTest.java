package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import unnamed.AppManager;
import unnamed.BackendTestBase;
import unnamed.CacheKeys;
import unnamed.NativeAdViewHolder;
import unnamed.RemoteConfig;

/** Issue 18: with an ad interval from the server, the logged-in Hot list holds an ad every N posts. */
@RunWith(RobolectricTestRunner.class)
public class AdListTest extends BackendTestBase {

    @Test
    public void adPlaceholdersShowEveryNPosts() throws Exception {
        // The stand-in again, with an ad interval of 3 in its config.
        server.stop();
        Path seedFile = Paths.get(BackendServer.DEFAULT_SEED).toAbsolutePath();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject interval = new JsonObject();
        interval.addProperty("type", "integer");
        interval.addProperty("value", 3);
        seed.getAsJsonObject("config").getAsJsonObject("parameters").add("adInterval", interval);
        Path dir = Files.createTempDirectory("seed");
        Files.createSymbolicLink(dir.resolve("images"), seedFile.getParent().resolve("images"));
        Path mine = dir.resolve("seed.json");
        Files.write(mine, seed.toString().getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(0, mine).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field field = AppManager.class.getDeclaredField("remoteConfig");
        field.setAccessible(true);
        field.set(AppManager.getInstance(), null);
        Field context = AppManager.class.getDeclaredField("context");
        context.setAccessible(true);
        ((android.content.Context) context.get(AppManager.getInstance()))
                .getSharedPreferences("remote_config", android.content.Context.MODE_PRIVATE).edit().clear().commit(); // a fresh process
        RemoteConfig config = AppManager.getInstance().getRemoteConfig();
        long deadline = System.currentTimeMillis() + 10000;
        while (config.getAdInterval() != 3 && System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
        }
        assertEquals(3, config.getAdInterval());
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));

        Activity home = StartApp.launch();
        AbsListView list = findList(home.findViewById(R.id.view_pager));
        ListAdapter adapter = list.getAdapter();
        StringBuilder kinds = new StringBuilder();
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        for (int i = headers; i < adapter.getCount() && i < headers + 9; i++) {
            View row = adapter.getView(i, null, list);
            kinds.append(row.getTag() instanceof NativeAdViewHolder ? 'A' : 'P');
        }
        // Three posts, an ad, three posts, an ad (after the list's leading row).
        assertTrue(kinds.toString(), kinds.toString().matches("P?PPPAPPPA.*"));
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView && view.isShown()) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
