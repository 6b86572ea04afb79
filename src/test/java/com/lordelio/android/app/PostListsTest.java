/*
 * Robolectric tests of the home screen's post lists, each starting from a freshly launched home
 * activity. listOfType polls the activity's fragments, and their child fragments, for the list
 * fragment of a given type that has a view. Tests compare that fragment's data store, read row by
 * row as ids, with the server store's list of the same name. They drive the UI by tab clicks,
 * pager moves, selection of the last enabled row and synthesised touch drags, and they count
 * post-list calls in the request log. The new-post test calls the list controller's check from its
 * own thread and collects the bubble event from the event bus.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lordelio.android.app.otto.ShowActionbarBubbleEvent;
import com.lordelio.android.app.ui.ExternalLinkActivity;
import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.fragments.HotPostListFragment;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.app.ui.widgets.PagerSlidingTabStrip;
import com.lordelio.android.stub.server.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.PostItem;
import unnamed.Subscribe;

/**
 * The post lists as the home screen holds them: Hot (with the featured carousel above) and Fresh,
 * pull to refresh, infinite scroll to the list's end, and the new-post bubble.
 */
@RunWith(RobolectricTestRunner.class)
public class PostListsTest extends StandInTest {
    /**
     * Set before each test; every lookup of fragments and started activities goes through it.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        home = StartApp.launch();
    }

    @Test
    public void hotListsHotPostsUnderTheFeaturedCarousel() throws Exception {
        // Type 1 is Hot, as its class confirms.
        final PostListBaseFragment hot = listOfType(1);
        assertTrue(hot instanceof HotPostListFragment);
        List<BackendStore.Post> expected = server.getStore().list("hot", "1");
        // Waits for exactly the server's Hot count; the order must then match id by id.
        waitFor("hot posts listed", () -> hot.getDataStoreInstance().getItemCount() == expected.size());
        assertEquals(ids(expected), shownIds(hot));

        // The carousel is the list's first row, its cards the server's featured (first hot) posts.
        waitFor("carousel filled", () -> carousel(hot) != null && carousel(hot).getAdapter().getItemCount() > 0);
        RecyclerView carousel = carousel(hot);
        List<String> cardTexts = texts(carousel);
        assertTrue(cardTexts.toString(), cardTexts.contains(expected.get(0).title));
        // The carousel row must come before the first Hot post's row; rowIndexOf yields -1 for a
        // view that is not inside a row.
        assertTrue(rowIndexOf(hot.getListView(), carousel) < rowIndexOf(hot.getListView(), postRow(hot, expected.get(0).title)));
    }

    @Test
    public void tappingTwoCarouselCardsOpensTheirPosts() throws Exception {
        final PostListBaseFragment hot = listOfType(1);
        // Needs two attached card views, not just adapter items, because the cards are clicked.
        waitFor("two cards in the carousel", () -> carousel(hot) != null && carousel(hot).getChildCount() > 1);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View card = carousel(hot).getChildAt(i);
            assertTrue(card.isShown());
            // The card's first text is taken as its title.
            String title = texts(card).get(0);
            assertTrue(card.performClick());
            idle();
            Intent link = shadowOf(home).getNextStartedActivity();
            assertNotNull("tapping card " + title + " opened nothing", link);
            // The app's link route opens the post of the card's link.
            Activity route = Robolectric.buildActivity(ExternalLinkActivity.class, link).setup().get();
            Intent post = shadowOf(route).getNextStartedActivity();
            assertEquals(PostCommentsActivity.class.getName(), post.getComponent().getClassName());
            String id = post.getData().getPathSegments().get(1);
            assertEquals(title, server.getStore().post(id).title);
            opened.add(id);
        }
        // The two cards must open different posts.
        assertFalse(opened.toString(), opened.get(0).equals(opened.get(1)));
    }

    @Test
    public void freshTabListsItsPosts() throws Exception {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The second tab holds list type 2, which the app asks for as "trending".
        final PostListBaseFragment fresh = listOfType(2);
        List<BackendStore.Post> all = server.getStore().list("trending", "1");
        // The first page can be shorter than the server's list, so only that prefix is compared;
        // it must also differ from Hot's order.
        waitFor("fresh posts listed", () -> fresh.getDataStoreInstance().getItemCount() > 0);
        List<String> shown = shownIds(fresh);
        assertEquals(ids(all).subList(0, shown.size()), shown);
        assertFalse(ids(server.getStore().list("hot", "1")).equals(shown));
        assertNotNull(postRow(fresh, all.get(0).title));
    }

    @Test
    public void theSecondTabsAnimatedRowsShowTheirStillPictureAfterSettlingAndAfterAScroll() throws Exception {
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) home.findViewById(R.id.sliding_tab_strip);
        // Reaches the second tab by clicking its strip tab, not by setting the pager's item.
        assertTrue(strip.getTabView(1).performClick());
        final PostListBaseFragment fresh = listOfType(2);
        waitFor("an animated row", () -> animatedStill(fresh.getListView()) != null);
        // Twenty idle rounds before the first check.
        idle(20); // the list settles: pictures load, rows take their size
        assertTrue(animatedStill(fresh.getListView()).isShown());
        assertNotNull("the animated row is blank", animatedStill(fresh.getListView()).getDrawable());

        // Scrolls to the end and back to the top, then the same row must again show a picture.
        scrollToBottom(fresh.getListView());
        fresh.getListView().setSelection(0);
        idle(20);
        assertTrue(animatedStill(fresh.getListView()).isShown());
        assertNotNull("the animated row is blank after a scroll", animatedStill(fresh.getListView()).getDrawable());
    }

    @Test
    public void pullingDownFetchesNewPosts() throws Exception {
        final PostListBaseFragment hot = listOfType(1);
        waitFor("hot posts listed", () -> hot.getDataStoreInstance().getItemCount() > 0);
        // Added after the first load, so only a refresh can show it.
        String id = server.addPost("Fresh from the oven");

        PullToRefreshListView ptr = hot.getPullToRefreshView();
        // The drag goes to the PullToRefreshListView itself, not to its inner list.
        pullDown(ptr);
        waitFor("new post on top", () -> id.equals(shownIds(hot).get(0)));
        waitFor("spinner ends", () -> !ptr.isRefreshing());
        assertEquals(ids(server.getStore().list("hot", "1")), shownIds(hot));
    }

    @Test
    public void scrollingToTheBottomLoadsTheNextPageAndStopsAtTheEnd() throws Exception {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        final PostListBaseFragment fresh = listOfType(2);
        final List<String> all = ids(server.getStore().list("trending", "1"));
        waitFor("first page", () -> fresh.getDataStoreInstance().getItemCount() > 0);
        int firstPage = fresh.getDataStoreInstance().getItemCount();
        // The first page must be shorter than the full list, so the loop below has a page to
        // fetch.
        assertTrue("the seed has more than one page", firstPage < all.size());

        final ListView list = fresh.getListView();
        // At most five scrolls, each waiting for the count to grow; the loop stops early once
        // every post is listed.
        for (int i = 0; i < 5 && fresh.getDataStoreInstance().getItemCount() < all.size(); i++) {
            final int before = fresh.getDataStoreInstance().getItemCount();
            scrollToBottom(list);
            waitFor("next page", () -> fresh.getDataStoreInstance().getItemCount() > before);
        }
        assertEquals(all, shownIds(fresh));

        // At the end: one more scroll finds the end, and no further page is asked for.
        scrollToBottom(list);
        // Waits for the list state's endOfList flag.
        waitFor("end of list", () -> fresh.getListState().endOfList);
        // Requests logged from here on are counted; a further scroll to the bottom must add no
        // /v2/post-list call.
        int requests = server.getRequestLog().size();
        scrollToBottom(list);
        idle(20);
        assertEquals(all, shownIds(fresh));
        assertEquals(0, countPostListRequests(server.getRequestLog().subList(requests, server.getRequestLog().size())));
    }

    @Test
    public void aNewPostOnTheServerShowsTheBubble() throws Exception {
        final PostListBaseFragment hot = listOfType(1);
        waitFor("hot posts listed", () -> hot.getDataStoreInstance().getItemCount() > 0);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) home.findViewById(R.id.sliding_tab_strip);
        // Before the new post, the Hot tab view is not a ViewGroup; the dot turns it into one,
        // which is what the later wait checks.
        assertFalse("no dot on Hot yet", strip.getTabView(0) instanceof ViewGroup);
        final List<Object> bubbles = new ArrayList<>();
        // Anonymous subscriber that collects ShowActionbarBubbleEvent posts; it is registered on
        // AppManager here and unregistered once the dot is seen.
        Object listener = new Object() {
            @Subscribe
            public void onShow(ShowActionbarBubbleEvent e) {
                bubbles.add(e);
            }
        };
        AppManager.getInstance().register(listener);

        String id = server.addPost("Breaking cat news");
        // What the 120 s timer runs on its thread.
        Thread timer = new Thread(() -> hot.getListController().onCheckNewPosts());
        timer.start();
        timer.join(5000);
        // One new post on the server must count as 1 in the list state and 1 in the account's
        // primary count.
        waitFor("one new post counted", () -> hot.getListState().postCount == 1);
        assertEquals(1, AppManager.getInstance().getAccount().getPostCountPrimary());
        waitFor("bubble asked for", () -> !bubbles.isEmpty());
        waitFor("dot on the Hot tab", () -> strip.getTabView(0) instanceof ViewGroup);
        AppManager.getInstance().unregister(listener);

        // The bubble shows on Hot only (Fresh has no new posts), and a tap on it refreshes Hot.
        View bubble = hot.getView().findViewById(R.id.new_post);
        waitFor("bubble on Hot", () -> bubble.getVisibility() == View.VISIBLE);
        // Fresh's bubble stays GONE.
        assertEquals(View.GONE, listOfType(2).getView().findViewById(R.id.new_post).getVisibility());
        // The tap on the bubble must put the new post on top and hide the bubble.
        assertTrue(bubble.performClick());
        waitFor("new post on top", () -> id.equals(shownIds(hot).get(0)));
        waitFor("bubble gone", () -> bubble.getVisibility() == View.GONE);
        assertEquals(ids(server.getStore().list("hot", "1")), shownIds(hot));
    }

    // ---- helpers ----

    private PostListBaseFragment listOfType(int listType) throws Exception {
        // The one-element array lets the lambda hand back its match; waitFor repeats the search
        // until a fragment turns up.
        final PostListBaseFragment[] found = new PostListBaseFragment[1];
        waitFor("list fragment of type " + listType, () -> {
            found[0] = find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), listType);
            return found[0] != null;
        });
        return found[0];
    }

    /** The list fragment of that type with its view, among these fragments and their children. */
    private static PostListBaseFragment find(List<Fragment> fragments, int listType) {
        // Depth-first: each fragment is checked itself, then its child fragments are searched only
        // if it is added.
        for (Fragment f : fragments) {
            // A type match without a view is passed over, so a fragment is returned only once it
            // has a view.
            if (f instanceof PostListBaseFragment && ((PostListBaseFragment) f).getListType() == listType
                    && f.getView() != null) {
                return (PostListBaseFragment) f;
            }
            if (f != null && f.isAdded()) {
                PostListBaseFragment child = find(f.getChildFragmentManager().getFragments(), listType);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static List<String> shownIds(PostListBaseFragment f) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < f.getDataStoreInstance().getItemCount(); i++) {
            // Ids in data-store order, compared with the server's order.
            ids.add(f.getPostItemAt(i).getId());
        }
        return ids;
    }

    private static List<String> ids(List<BackendStore.Post> posts) {
        List<String> ids = new ArrayList<>();
        for (BackendStore.Post p : posts) {
            ids.add(p.id);
        }
        return ids;
    }

    private static RecyclerView carousel(PostListBaseFragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.rv_theme);
    }

    /** The post row (its title in the subtitle view) of that title among the list's rows. */
    private static View postRow(PostListBaseFragment f, String title) {
        ListView list = f.getListView();
        // Only rows attached as children are searched; a row scrolled out of view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView subtitle = (TextView) list.getChildAt(i).findViewById(R.id.subtitle);
            if (subtitle != null && title.equals(subtitle.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The still picture of the first animated post row on screen, or null. */
    private static ImageView animatedStill(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View media = list.getChildAt(i).findViewById(R.id.universalImage);
            // The first row whose universalImage view is tagged with a video-post item; its
            // async_image ImageView holds the still picture.
            if (media != null && media.getTag() instanceof PostItem && ((PostItem) media.getTag()).isVideoPost()) {
                return (ImageView) media.findViewById(R.id.async_image);
            }
        }
        return null;
    }

    private static int rowIndexOf(ListView list, View inRow) {
        // Climbs from the view until its parent is the list and returns that child's index; gives
        // -1 for null or for a view that is not inside the list.
        for (View v = inRow; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() == list) {
                return list.indexOfChild(v);
            }
        }
        return -1;
    }

    /**
     * Collects text depth-first, a view's own text before its children's.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Counts log lines containing /v2/post-list.
     */
    private static int countPostListRequests(List<String> log) {
        int n = 0;
        for (String line : log) {
            if (line.contains("/v2/post-list")) {
                n++;
            }
        }
        return n;
    }

    private static void scrollToBottom(ListView list) throws InterruptedException {
        // The last row that can take the selection (the loading rows at the end cannot).
        int last = list.getCount() - 1;
        // Steps back over disabled rows; for example, 12 rows with a disabled row at 11 select 10.
        // It stops at 0 even when row 0 is disabled.
        while (last > 0 && !list.getAdapter().isEnabled(last)) {
            last--;
        }
        list.setSelection(last);
        // Five idle rounds after the selection.
        idle(5);
    }

    /** A finger's drag down the list from its top, then lifted. */
    private static void pullDown(View view) throws InterruptedException {
        // Every event shares one down time; each move's event time grows with y.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Moves in 20-pixel steps from y=5 up to the view's height; a 400-pixel view gets moves at
        // 5, 25, up to 385.
        for (int y = 5; y <= view.getHeight(); y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifts at the bottom edge 500 ms after the press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, view.getHeight(), 0));
        idle(1);
    }

    /**
     * Repeats the single idle() round that many times.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            idle();
        }
    }

}
