package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lordelio.android.app.ui.SettingActivity;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppManager;
import unnamed.RemoteConfig;

/** Config features and a banner broadcast from the server, on a fresh start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The stand-in's seed with the advanced settings off, chat on, and one banner broadcast.
        JsonObject seed = StandInTest.seed();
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
        server = StandInTest.startWithSeed(seed.toString(), 0); // a fresh process: the remote config is made again
    }

    @After
    public void stopServer() {
        StartApp.closeScreens();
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
