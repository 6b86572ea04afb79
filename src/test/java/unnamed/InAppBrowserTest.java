/*
 * Opens the in-app browser on a page of the test server and checks three things. The web view
 * loaded that URL. Back steps through the web view's history instead of closing the screen. The
 * share button starts a chooser around a SEND intent that carries text. The recursive find walks
 * the decor view to reach the web view without using an id, and the main looper is idled after
 * each step so work posted to it runs before the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.browser.DefaultInAppBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link opened in the in-app browser loads, goes back through its history and shares. */
@RunWith(RobolectricTestRunner.class)
public class InAppBrowserTest extends BackendTestBase {

    @Test
    public void browserLoadsGoesBackAndShares() {
        // The pages come from the test server's base URL, so the browser loads from the local
        // backend.
        String first = server.getBaseUrl() + "/gag/a1001";
        Intent intent = new Intent(app, DefaultInAppBrowserActivity.class).putExtra("url", first);
        Activity browser = Robolectric.buildActivity(DefaultInAppBrowserActivity.class, intent).setup().get();
        // Runs the work that setup posted to the main looper before the web view is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(browser.getWindow().getDecorView());
        assertNotNull("the browser shows a web view", web);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());

        String second = server.getBaseUrl() + "/gag/a1002";
        web.loadUrl(second);
        // Robolectric's web view keeps no history of its own: record the two pages a real one would.
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).pushEntryToHistory(second);
        // With two recorded entries the web view can go back, so back calls goBack exactly once
        // and the activity stays open.
        browser.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("back goes back in the page history, the browser stays", browser.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        browser.findViewById(R.id.ab_web_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        assertNotNull("share starts a chooser", chooser);
        // The chooser wraps the real share intent in EXTRA_INTENT, so the action and text are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Searches depth first from the given view and returns the first WebView found, or null when
     * the tree holds none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
