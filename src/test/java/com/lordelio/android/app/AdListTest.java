/*
 * Drives the app against a local test server whose seeded config is changed for each test, then
 * checks where ads appear. One test sets an ad interval, logs in, and marks the first rows of the
 * shown list as ads or posts by their view tags. The other switches banner ads on and checks the
 * ad views of the overlay viewer and of the comments screen. Each test calls restartWithConfig
 * first: it restarts the server and waits until the app's RemoteConfig reports the new value, so
 * the screens built afterwards read it.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonObject;
import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SwipeOverlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppManager;
import unnamed.BackendTestBase;
import unnamed.NativeAdViewHolder;
import unnamed.RemoteConfig;

/** With an ad interval from the server, the logged-in Hot list holds an ad every N posts. */
@RunWith(RobolectricTestRunner.class)
public class AdListTest extends BackendTestBase {

    @Test
    public void adPlaceholdersShowEveryNPosts() throws Exception {
        // The stand-in again, with an ad interval of 3 in its config.
        restartWithConfig("parameters", "adInterval", 3);
        // The login result comes from the success extra of the returned intent. A failed login
        // stops the test here, before any rows are read.
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));

        Activity home = StartApp.launch();
        // findList walks down from the view pager to the first list that is shown, so the page on
        // screen is checked and not an off-screen one.
        AbsListView list = findList(home.findViewById(R.id.view_pager));
        ListAdapter adapter = list.getAdapter();
        StringBuilder kinds = new StringBuilder();
        // The adapter of a ListView also counts its header rows, so reading starts after them. At
        // most nine rows are read, which is enough for two ads at interval 3; with one header,
        // positions 1 to 9 are read.
        int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
        for (int i = headers; i < adapter.getCount() && i < headers + 9; i++) {
            View row = adapter.getView(i, null, list);
            // A row is an ad only when its tag is a NativeAdViewHolder, and every other row is
            // written as P.
            kinds.append(row.getTag() instanceof NativeAdViewHolder ? 'A' : 'P');
        }
        // Three posts, an ad, three posts, an ad (after the list's leading row).
        assertTrue(kinds.toString(), kinds.toString().matches("P?PPPAPPPA.*"));
    }

    @Test
    public void adsShowInTheViewerAndOnTheCommentsScreenWhenOn() throws Exception {
        // Banner ads are switched on through the features section, where the value is stored as a
        // plain number and not as a typed parameter.
        restartWithConfig("features", "ads", 1);
        Intent viewer = new Intent(app, SwipeOverlayActivity.class).putExtra("gag_id", "a1006");
        Intent thread = new Intent(app, PostCommentsActivity.class).putExtra("post_id", "a1006").putExtra("comment_system", "comment-system");
        // Both screens are built only after the config holds the flag, so each reads it when it is
        // created.
        SwipeOverlayActivity overlay = Robolectric.buildActivity(SwipeOverlayActivity.class, viewer).setup().get();
        PostCommentsActivity comments = Robolectric.buildActivity(PostCommentsActivity.class, thread).setup().get();
        ViewGroup adArea = (ViewGroup) overlay.findViewById(R.id.ad_area);
        assertEquals(View.VISIBLE, adArea.getVisibility());
        assertTrue(adArea.getChildAt(0) instanceof PublisherAdView);
        ViewGroup banner = (ViewGroup) comments.findViewById(R.id.ad1);
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);
        // A positive height means the banner slot is laid out rather than collapsed.
        assertTrue(banner.getLayoutParams().height > 0);
    }

    /** Restarts the stand-in with one config value changed, and reads the config afresh as a new process would. */
    private RemoteConfig restartWithConfig(String section, String key, int value) throws Exception {
        // The running server is stopped first, so that a new one can start from the edited seed.
        server.stop();
        JsonObject seed = StandInTest.seed();
        // Values in the parameters section are stored as typed objects; adInterval 3 becomes
        // {"type":"integer","value":3}. Other sections take the number directly.
        if (section.equals("parameters")) {
            JsonObject parameter = new JsonObject();
            parameter.addProperty("type", "integer");
            parameter.addProperty("value", value);
            seed.getAsJsonObject("config").getAsJsonObject(section).add(key, parameter);
        } else {
            seed.getAsJsonObject("config").getAsJsonObject(section).addProperty(key, value);
        }
        server = StandInTest.startWithSeed(seed.toString(), 0);
        RemoteConfig config = AppManager.getInstance().getRemoteConfig();
        // Polls for up to ten seconds, calling PurchaseLicenceTest.idle between checks, until the
        // config reports the value. The assert that follows names the section and key when the
        // value never arrives.
        long deadline = System.currentTimeMillis() + 10000;
        while (!hasValue(config, section, key, value) && System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
        }
        assertTrue(section + "." + key, hasValue(config, section, key, value));
        return config;
    }

    private static boolean hasValue(RemoteConfig config, String section, String key, int value) {
        // Only two keys are understood. Any parameter is compared with getAdInterval, and any
        // other section with isBannerEnabled, where a nonzero value means on.
        return section.equals("parameters") ? config.getAdInterval() == value : config.isBannerEnabled() == (value != 0);
    }

    private static AbsListView findList(View view) {
        // A list counts only when it is shown, so the lists of hidden pager pages are passed over.
        // The search is depth first and returns the first match, or null.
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
