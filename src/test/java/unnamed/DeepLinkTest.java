/*
 * Checks that app links become screens. Each link is sent as a VIEW intent with the browsable
 * category and resolved through the manifest to ExternalLinkActivity. That activity finishes and
 * starts the matching screen. The helper open builds the intent, resolves it, runs the router
 * through setup and returns the intent it started, so each test checks only the target class, its
 * data and its extras. The section test first loads the explore sections so the router has section
 * names to match against.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordelio.android.app.ui.ExternalLinkActivity;
import com.lordelio.android.app.ui.HomeActivity;
import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each deep-link form, delivered as the system delivers a VIEW intent, opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends BackendTestBase {

    /** The VIEW intent of a link, resolved through the manifest's filters as the system does. */
    private Intent open(String path) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example" + path));
        // A browser sends links with the browsable category, so the match is checked against what
        // a browser really delivers.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull(path + " resolves to an activity", info);
        assertEquals(ExternalLinkActivity.class.getName(), info.activityInfo.name);
        // Resolving does not target the intent, so the resolved component is set on it before
        // launching, as the system would.
        view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity link = Robolectric.buildActivity(ExternalLinkActivity.class, view).setup().get();
        // The router does its work during setup and closes itself, leaving only the screen it
        // started.
        assertTrue(path + ": the router finishes", link.isFinishing());
        Intent next = shadowOf(link).getNextStartedActivity();
        assertNotNull(path + " starts a screen", next);
        return next;
    }

    @Test
    public void postAndListLinksOpenTheirScreens() {
        Intent post = open("/gag/a1001");
        assertEquals(PostCommentsActivity.class.getName(), post.getComponent().getClassName());
        // The post id travels as the last path segment of the data, not as an extra.
        assertEquals("a1001", post.getData().getLastPathSegment());

        for (String path : new String[]{"/hot", "/trending"}) {
            Intent home = open(path);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // Hot and trending both open home with the link path kept as the intent's data.
            assertEquals(path, home.getData().getPath());
        }

        Intent fresh = open("/fresh");
        assertEquals(SectionListActivity.class.getName(), fresh.getComponent().getClassName());
        // Fresh maps straight to list type 3 in group "1", and the tag joins group and type with a
        // dash: "1-3".
        assertEquals(3, fresh.getIntExtra("list_type", -1));
        assertEquals("1", fresh.getStringExtra("group_id"));
        assertEquals("1-3", fresh.getStringExtra("tag"));
    }

    @Test
    public void sectionLinkOpensTheSectionAndAnUnknownOneHome() throws Exception {
        // Fills the section table that the router searches; the wait that follows lets the load
        // finish before any section link is opened.
        AppManager.getInstance().getTaskManager().loadExploreSections(-1L);
        await(113);

        Intent section = open("/funny");
        assertEquals(SectionListActivity.class.getName(), section.getComponent().getClassName());
        String group = section.getStringExtra("group_id");
        int type = section.getIntExtra("list_type", -1);
        assertEquals("2", group);
        assertEquals(1, type); // Funny lists hot
        // The tag is built the same way as for fresh: group "2" and type 1 give "2-1".
        assertEquals(group + "-" + type, section.getStringExtra("tag"));
        assertTrue(section.getBooleanExtra("external", false));

        Intent unknown = open("/no-such-section");
        assertEquals(HomeActivity.class.getName(), unknown.getComponent().getClassName());
        // A name not among the loaded sections falls back to home with no data at all, unlike the
        // hot and trending links, which keep their path.
        assertEquals(null, unknown.getData());
    }
}
