package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lordelio.android.app.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppManager;
import unnamed.Post;

/** The program's start from the launcher to the home screen, with Hot filled from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends StandInTest {
    @Test
    public void launcherLeadsToHomeWithFiveTabsAndHotListed() throws Exception {
        Activity front = StartApp.launch();

        assertTrue(front instanceof HomeActivity);
        ViewPager pager = (ViewPager) front.findViewById(R.id.view_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        List<com.lordelio.android.stub.server.BackendStore.Post> hot = server.getStore().list("hot", "1");
        Post[] shown = AppManager.getInstance().getDataController().getGagListPage(1, "1", null, 2, 50);
        assertEquals(hot.size(), shown.length);
        // The mapper keeps the post title in shortLink, as the rows read it.
        assertEquals(hot.get(0).title, shown[0].shortLink);
    }
}
