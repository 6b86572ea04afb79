package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.ui.SectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;



/** The Explore tab lists the stand-in's sections; a tap opens that section's posts. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends StandInTest {
    @Test
    public void exploreListsSectionsAndTapOpensTheSectionsPosts() throws Exception {
        Activity home = StartApp.launch();
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);

        long deadline = System.currentTimeMillis() + 15000;
        View row = null;
        while (row == null && System.currentTimeMillis() < deadline) {
            idle();
            PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.explore_list);
            if (list == null) {
                continue;
            }
            ListView lv = list.getRefreshableView();
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView title = (TextView) lv.getChildAt(i).findViewById(R.id.row_section_title);
                if (title != null && "Funny".contentEquals(title.getText())) {
                    row = lv.getChildAt(i);
                }
            }
        }
        assertNotNull("the Explore list shows the section Funny", row);
        ListAdapter adapter = ((PullToRefreshListView) home.findViewById(R.id.explore_list)).getRefreshableView().getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, null);
            TextView t = (TextView) v.findViewById(R.id.row_section_title);
            if (t != null) titles.append(t.getText()).append(',');
        }
        assertTrue(titles.toString(), titles.toString().contains("Animals,") && titles.toString().contains("Gaming,"));

        row.performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("a tap starts an activity", next);
        assertEquals(SectionListActivity.class.getName(), next.getComponent().getClassName());
        String group = next.getStringExtra("group_id");
        int type = next.getIntExtra("list_type", -1);
        assertEquals(group + "-" + type, next.getStringExtra("tag"));

        Activity section = Robolectric.buildActivity(SectionListActivity.class, next).setup().get();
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
        for (com.lordelio.android.stub.server.BackendStore.Post p : server.getStore().list("hot", "1")) {
            if (!expected.contains(p.title)) {
                assertFalse("a post of another section: " + p.title, shown.contains(p.title));
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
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
        for (com.lordelio.android.stub.server.BackendStore.Post p : server.getStore().list(type, groupId)) {
            sb.append(p.title).append('\n');
        }
        return sb.toString();
    }
}
