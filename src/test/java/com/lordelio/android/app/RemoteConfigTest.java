package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordelio.android.app.ui.SettingActivity;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import unnamed.AppManager;
import unnamed.CacheKeys;
import unnamed.RemoteConfig;

/** Issue 17: config features and a banner broadcast from the server, on a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The stand-in's seed with the advanced settings off, chat on, and one banner broadcast.
        Path seedFile = Paths.get(BackendServer.DEFAULT_SEED).toAbsolutePath();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject features = seed.getAsJsonObject("config").getAsJsonObject("features");
        features.addProperty("advancedSettings", 0);
        features.addProperty("chat", 1);
        JsonObject banner = new JsonObject();
        banner.addProperty("actionText1", "A new feature is here");
        banner.addProperty("actionUrl", "https://app.example/new");
        banner.addProperty("recurrenceMaxCount", 1);
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("id", 7);
        broadcast.addProperty("activeMessageType", "banner");
        broadcast.add("banner", banner);
        JsonArray broadcasts = new JsonArray();
        broadcasts.add(broadcast);
        seed.add("broadcasts", broadcasts);
        Path dir = Files.createTempDirectory("seed");
        Files.createSymbolicLink(dir.resolve("images"), seedFile.getParent().resolve("images"));
        Path mine = dir.resolve("seed.json");
        Files.write(mine, seed.toString().getBytes(StandardCharsets.UTF_8));

        server = new BackendServer(0, mine).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fresh process: the app's singletons outlive a test, so its remote config is made again.
        Field field = AppManager.class.getDeclaredField("remoteConfig");
        field.setAccessible(true);
        field.set(AppManager.getInstance(), null);
        Field context = AppManager.class.getDeclaredField("context");
        context.setAccessible(true);
        ((android.content.Context) context.get(AppManager.getInstance()))
                .getSharedPreferences("remote_config", android.content.Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void featuresFromTheServerTakeEffectAndABannerShowsAndCloses() throws Exception {
        // The first start: the remote config comes from the server (nothing kept yet).
        RemoteConfig config = AppManager.getInstance().getRemoteConfig();
        long deadline = System.currentTimeMillis() + 10000;
        while ((!config.isChatEnabled() || config.selectBroadcast() == null) && System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
        }
        assertTrue(config.isChatEnabled());
        assertFalse(config.isFeatureEnabled());

        // The settings screen built now leaves out the advanced rows.
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PurchaseLicenceTest.idle();
        assertNotNull(settings.findViewById(6));
        assertNull(settings.findViewById(7));
        assertNull(settings.findViewById(8));

        // The home screen coming to the front shows the banner, once (at most one showing).
        Activity home = StartApp.launch();
        View bannerText = home.findViewById(R.id.banner_text);
        assertNotNull("the banner shows", bannerText);
        assertEquals("A new feature is here", ((TextView) bannerText).getText().toString());
        assertNull(config.selectBroadcast());

        home.findViewById(R.id.banner_close).performClick();
        deadline = System.currentTimeMillis() + 5000;
        while (home.findViewById(R.id.banner_text) != null && System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
        }
        assertNull("the banner closed", home.findViewById(R.id.banner_text));
    }
}
