/*
 * Checks the Explore tab against the sections the test server is seeded with. The list must show
 * the section titles, and a tap must open SectionListActivity with the section's group and list
 * type. That screen must then show only that section's posts. A second test restarts the server on
 * the same port without one section, and the tap must then end in an error dialog. Rows and posts
 * are found by polling, since they appear only after the app has idled.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.ui.SectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;



/** The Explore tab lists the stand-in's sections; a tap opens that section's posts. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends StandInTest {
    @Test
    public void exploreListsSectionsAndTapOpensTheSectionsPosts() throws Exception {
        Activity home = StartApp.launch();
        openTab(home, 2);
        // sectionRow waits for the Funny row, so by the time the adapter below is read, its
        // sections are loaded.
        View row = sectionRow(home, "Funny");
        ListAdapter adapter = ((PullToRefreshListView) home.findViewById(R.id.explore_list)).getRefreshableView().getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are built fresh from the adapter, so sections scrolled off screen are read too.
            // Rows without a title view are skipped.
            View v = adapter.getView(i, null, null);
            TextView t = (TextView) v.findViewById(R.id.row_section_title);
            if (t != null) titles.append(t.getText()).append(',');
        }
        // The comma marks the end of a title, so a title such as "Animals Extra" would not count
        // as Animals.
        assertTrue(titles.toString(), titles.toString().contains("Animals,") && titles.toString().contains("Gaming,"));

        tap(row);
        long deadline;
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a tap starts an activity", next);
        assertEquals(SectionListActivity.class.getName(), next.getComponent().getClassName());
        String group = next.getStringExtra("group_id");
        int type = next.getIntExtra("list_type", -1);
        // The tag must be the group id and the list type joined by a dash; group 7 with type 1
        // gives "7-1".
        assertEquals(group + "-" + type, next.getStringExtra("tag"));

        Activity section = Robolectric.buildActivity(SectionListActivity.class, next).setup().get();
        // The expected titles come from the server store's hot list for this group, one per line,
        // and only the first is waited for. If the group had no hot posts, the first title would
        // be empty and the wait would pass at once.
        String expected = titlesOfGroup("hot", group);
        String shown = "";
        deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            shown = texts(section.getWindow().getDecorView(), new StringBuilder()).toString();
            if (shown.contains(expected.split("\n")[0])) {
                break;
            }
        }
        assertTrue("the section shows its first post: " + shown, shown.contains(expected.split("\n")[0]));
        // Any post in the store's hot list for group "1" whose title is not among this section's
        // titles must not appear anywhere on the screen.
        for (com.lordelio.android.stub.server.BackendStore.Post p : server.getStore().list("hot", "1")) {
            if (!expected.contains(p.title)) {
                assertFalse("a post of another section: " + p.title, shown.contains(p.title));
            }
        }
    }

    @Test
    public void aSectionGoneFromTheServerSaysSoWhenTapped() throws Exception {
        Activity home = StartApp.launch();
        openTab(home, 2);
        View row = sectionRow(home, "Funny");

        // The server no longer has the section (same port, seed without it).
        JsonObject seed = seed();
        // Copies every group except the one named Funny.
        JsonArray groups = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("groups")) {
            if (!"Funny".equals(g.getAsJsonObject().get("name").getAsString())) {
                groups.add(g);
            }
        }
        seed.add("groups", groups);
        // The same port is reused, so the app, which already holds the server's address, reaches
        // the new server.
        int port = java.net.URI.create(server.getBaseUrl()).getPort();
        server.stop();
        server = startWithSeed(seed.toString(), port);

        tap(row);
        // The row still sits in the list that was already loaded, so tapping it opens the section
        // screen for a group the server no longer has.
        Intent next = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(SectionListActivity.class, next).setup();
        waitFor("the section-gone dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog title must name the section through the invalid_group_title string.
        assertEquals(home.getString(R.string.invalid_group_title, "Funny"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** The Explore list's row of the section with this title, once shown (bounded). */
    private static View sectionRow(Activity home, String name) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds, where a null list means the tab is not laid out yet. Only
        // rows currently on screen are checked, so the section must be visible without scrolling.
        while (System.currentTimeMillis() < deadline) {
            idle();
            PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.explore_list);
            if (list == null) {
                continue;
            }
            ListView lv = list.getRefreshableView();
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView title = (TextView) lv.getChildAt(i).findViewById(R.id.row_section_title);
                if (title != null && name.contentEquals(title.getText())) {
                    return lv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("the Explore list shows no section " + name);
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // Collects the text of every TextView below the view, depth first and one per line.
        // Visibility is not checked, so hidden text is collected too.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
        return out;
    }

    private String titlesOfGroup(String type, String groupId) {
        StringBuilder sb = new StringBuilder();
        // Keeps the order in which the store lists the posts, so the first line is the first title
        // of that list.
        for (com.lordelio.android.stub.server.BackendStore.Post p : server.getStore().list(type, groupId)) {
            sb.append(p.title).append('\n');
        }
        return sb.toString();
    }
}
