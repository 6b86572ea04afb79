/*
 * Robolectric tests of the full-screen post viewer, reached by tapping a photo post in the home
 * screen's list. tapPhotoPost scrolls the shown list one row at a time and re-lays it out. It
 * searches the attached rows for a photo post's image view, clicks it and takes the activity
 * intent that click starts, adding the tapped id under test_tapped. Each test opens
 * SwipeOverlayActivity with such an intent and polls until the pager has settled. It then checks
 * paging and loading more, GIF playback from the downloaded file, the vote bar's buttons and
 * counts, and the popped-up top comment. Some tests first add posts or comments to the server's
 * store so the lists start with them.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.app.ui.fragments.dialogs.ShareActionDialogFragment;
import com.lordelio.android.stub.server.ApiJson;
import com.lordelio.android.stub.server.BackendStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import unnamed.PostItem;
import unnamed.PostListDataManager;

/** The full-screen post viewer, opened from the home list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest extends StandInTest {
    /**
     * Returns the first page of the home ViewPager whose android.R.id.list has an adapter with
     * more than two rows; it throws if no page's list qualifies.
     */
    private static ListView shownList(Activity home) {
        ViewPager tabs = (ViewPager) home.findViewById(R.id.view_pager);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ListView list = (ListView) tabs.getChildAt(i).findViewById(android.R.id.list);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2) {
                return list;
            }
        }
        throw new AssertionError("no post list on the home screen");
    }

    /** The image of a row that shows a photo post (its tag), or null. */
    private static View photoTarget(View view) {
        // A match is a view tagged with a photo PostItem whose id is image or universalImage; the
        // inner async_image is preferred when present and visible, else the tagged view itself is
        // the target.
        if (view.getTag() instanceof PostItem && ((PostItem) view.getTag()).isPhoto()
                && (view.getId() == R.id.image || view.getId() == R.id.universalImage)) {
            View image = view.findViewById(R.id.async_image);
            return image != null && image.getVisibility() == View.VISIBLE ? image : view;
        }
        // Depth-first over children; the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = photoTarget(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the first photo post of Hot and returns the intent the list starts. */
    private Intent tapPhotoPost(Activity home) throws Exception {
        ListView list = shownList(home);
        // Walks positions in order: setSelection scrolls to pos, idling runs the posted work, and
        // the explicit layout rebuilds the attached rows before the search.
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            list.setSelection(pos);
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View target = photoTarget(list);
            if (target != null) {
                // The click must start an activity, read from the home activity's shadow.
                target.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertNotNull("tapping " + postOf(target) + " started nothing", next);
                // test_tapped is an extra added only for the test's own use.
                next.putExtra("test_tapped", postOf(target));
                return next;
            }
        }
        throw new AssertionError("no photo post row with a click listener in Hot");
    }

    /**
     * Climbs parents until one is tagged with a PostItem, since the target can be the untagged
     * async_image child of the tagged view.
     */
    private static String postOf(View target) {
        while (!(target.getTag() instanceof PostItem)) {
            target = (View) target.getParent();
        }
        return ((PostItem) target.getTag()).data.postId;
    }

    private static PostListDataManager posts(SwipeOverlayActivity overlay) {
        return overlay.getM().getPostListManager();
    }

    @Test
    public void tappingAPhotoPostOpensItFullScreenInThePagerOfItsList() throws Exception {
        Activity home = StartApp.launch();
        Intent open = tapPhotoPost(home);
        String tapped = open.getStringExtra("test_tapped");
        assertEquals(SwipeOverlayActivity.class.getName(), open.getComponent().getClassName());
        // The viewer is opened by the tapped post's id under gag_id.
        assertEquals(tapped, open.getStringExtra("gag_id"));

        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, open);
        ViewPager pager = overlay.getViewPager();
        // Waits until the pager holds more than the one tapped post and its current page is that
        // post's index in the list manager.
        waitFor("the list in the pager", () -> pager.getAdapter().getCount() > 1 && posts(overlay).indexOfKey(tapped) >= 0
                && pager.getCurrentItem() == posts(overlay).indexOfKey(tapped));
        assertEquals(tapped, posts(overlay).getItem(pager.getCurrentItem()).data.postId);
        assertTrue(pager.getChildCount() > 0);
    }

    @Test
    public void swipingShowsTheNextAndPreviousPostsAndLoadsMoreNearTheEnd() throws Exception {
        for (int i = 0; i < 6; i++) {
            server.getStore().addPost("Extra " + i, "image", "1", "alice", true); // Hot: two pages
        }
        // hot is the server's full Hot count, which the pager must reach after the second page
        // loads.
        int hot = server.getStore().list("hot", "1").size();
        Activity home = StartApp.launch();
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, tapPhotoPost(home));
        ViewPager pager = overlay.getViewPager();
        // More than six pages counts as the first page having arrived.
        waitFor("the first page in the pager", () -> pager.getAdapter().getCount() > 6);
        int first = pager.getAdapter().getCount();
        // The first page must be shorter than Hot, or there is no next page to load.
        assertTrue("one page of Hot before the end: " + first, first < hot);
        int at = pager.getCurrentItem();

        // One page forward, then back: currentPostId must follow each move, and the count must not
        // change because neither position is near the end.
        pager.setCurrentItem(at + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(posts(overlay).getItem(at + 1).data.postId, overlay.getM().getPostListData().currentPostId);
        pager.setCurrentItem(at);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(posts(overlay).getItem(at).data.postId, overlay.getM().getPostListData().currentPostId);
        assertEquals(first, pager.getAdapter().getCount()); // far from the end: nothing more loaded

        // Jumping to the second-to-last page of the first load must load the next page, until the
        // pager holds all of Hot with the server's last post last.
        pager.setCurrentItem(first - 2);
        waitFor("the next page of Hot", () -> pager.getAdapter().getCount() == hot);
        assertEquals(server.getStore().list("hot", "1").get(hot - 1).id, posts(overlay).getItem(hot - 1).data.postId);
    }

    @Test
    public void anAnimatedPostPlaysFromItsDownloadedFile() throws Exception {
        Activity home = StartApp.launch();
        Intent open = tapPhotoPost(home);
        // Replaces gag_id with a1002 and keeps the rest of the list intent.
        open.putExtra("gag_id", "a1002"); // the animated post of Hot, opened as the list opens posts
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, open);
        ViewPager pager = overlay.getViewPager();
        waitFor("a1002 in front", () -> posts(overlay).indexOfKey("a1002") >= 0 && pager.getCurrentItem() == posts(overlay).indexOfKey("a1002"));
        // instantiateItem gives the fragment for the current position; an animated post must get
        // an OverlayGifFragment.
        android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertTrue(page.getClass().getName(), page instanceof com.lordelio.android.app.ui.fragments.overlay.OverlayGifFragment);

        unnamed.Post post = posts(overlay).getItemByKey("a1002").data;
        // The downloaded file's location is derived from the post id, its reportCount and the
        // config's cacheVersion.
        java.io.File file = unnamed.AppManager.getInstance().getFileManager().getImageFile(post.postId, post.reportCount,
                unnamed.AppManager.getInstance().getConfig().cacheVersion);
        android.webkit.WebView web = (android.webkit.WebView) page.getView().findViewById(R.id.overlayWebView);
        waitFor("the GIF shown from " + file, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(file.length() > 0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("file://" + file.getAbsolutePath()));
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theVoteBarsCommentButtonOpensTheShownPostsCommentsAndItsShareButtonTheShareDialog() throws Exception {
        Activity home = StartApp.launch();
        Intent open = tapPhotoPost(home);
        String tapped = open.getStringExtra("test_tapped");
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, open);
        ViewPager pager = overlay.getViewPager();
        waitFor("the tapped post in front", () -> posts(overlay).indexOfKey(tapped) >= 0
                && pager.getCurrentItem() == posts(overlay).indexOfKey(tapped));

        // The comment button must start PostCommentsActivity with post_id set to the tapped post.
        View comment = overlay.findViewById(R.id.vote_comment_icon);
        tap(comment);
        Intent comments = shadowOf(overlay).getNextStartedActivity();
        assertNotNull("the comment button opened nothing", comments);
        assertEquals(PostCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(tapped, comments.getStringExtra("post_id"));

        View share = overlay.findViewById(R.id.vote_share_icon);
        tap(share);
        ShareActionDialogFragment dialog = null;
        // Scans every fragment and keeps the last ShareActionDialogFragment; it must be showing
        // and carry the tapped post_id.
        for (android.support.v4.app.Fragment f : overlay.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareActionDialogFragment) {
                dialog = (ShareActionDialogFragment) f;
            }
        }
        assertNotNull("the share button opened no share dialog", dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(tapped, dialog.getArguments().getString("post_id"));
    }

    @Test
    public void theVoteBarReadsLikesBesideTheVoteIconsAndCommentsBesideItsIconAndAnUpVoteLightsOneMoreLike() throws Exception {
        Activity home = StartApp.launch();
        // Logs in after launch and waits for the account to read as logged in, since the up vote
        // below is expected on the server.
        unnamed.BackendTestBase.sendLogin("alice", "alice123");
        waitFor("alice logged in", () -> unnamed.AppManager.getInstance().getAccount().isLoggedIn());
        Intent open = tapPhotoPost(home);
        String tapped = open.getStringExtra("test_tapped");
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, open);
        // vote_comment is read as the likes text and vote_point as the comments text; the parent
        // checks below tie each label to its icon.
        TextView likes = (TextView) overlay.findViewById(R.id.vote_comment);
        TextView comments = (TextView) overlay.findViewById(R.id.vote_point);
        View upvote = overlay.findViewById(R.id.vote_upvote_icon);
        int up = server.getStore().post(tapped).upVoteCount;
        int said = server.getStore().post(tapped).commentsCount;
        // Distinct counts keep one label from passing for the other.
        assertTrue("the seed's post has more likes than comments", up != said);
        // Labels read as "<count> likes" and "<count> comments"; for example, 5 up votes show as
        // "5 likes".
        waitFor("the vote bar of " + tapped, () -> (up + " likes").equals(likes.getText().toString()));
        assertTrue(likes.isShown() && comments.isShown());
        assertEquals(said + " comments", comments.getText().toString());
        assertEquals(upvote.getParent(), likes.getParent());
        assertEquals(overlay.findViewById(R.id.vote_comment_icon).getParent(), comments.getParent());

        tap(upvote);
        // The like count rises by one at once, without waiting for the server, and turns vote_red;
        // the comment label is unchanged, and the server's count is polled afterwards.
        assertEquals((up + 1) + " likes", likes.getText().toString());
        assertEquals(overlay.getResources().getColor(R.color.vote_red), likes.getCurrentTextColor());
        assertEquals(said + " comments", comments.getText().toString());
        waitFor("alice's up vote on the server", () -> server.getStore().post(tapped).upVoteCount == up + 1);
    }

    @Test
    public void theTopCommentsOfThePostPopUp() throws Exception {
        Activity home = StartApp.launch();
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, tapPhotoPost(home));
        View popup = overlay.findViewById(R.id.popupComment);
        TextView text = (TextView) overlay.findViewById(R.id.popupCommentText);
        // Nothing stored for the post: its top comments come from the server, then pop up best first.
        waitFor("the popup", () -> popup.getVisibility() == View.VISIBLE);
        // The expected text is the post's best comment as the server returns it.
        assertEquals("First! This made my day.", text.getText().toString());
    }

    @Test
    public void swipingShowsEachPhotoGifAndVideoPostsOwnTopCommentAndDownloadsEachGif() throws Exception {
        // One post per kind; tapPhotoPost taps the first photo row, so the pager must start at
        // index 0.
        for (String kind : new String[] {"animated", "video", "animated", "photo_red"}) {
            server.getStore().addPost("Own " + kind, kind, "1", "alice", true); // Hot opens with these, the photo first
        }
        ApiJson json = new ApiJson(server.getBaseUrl());
        // The first four Hot posts get a comment from u2, whose id is read from the add call's
        // response payload.
        for (BackendStore.Post post : server.getStore().list("hot", "1").subList(0, 4)) {
            String id = server.getComments().add(server.getBaseUrl() + "/gag/" + post.id, "Best of " + post.id, null, false, "u2", json)
                    .getAsJsonObject("payload").getAsJsonArray("comments").get(0).getAsJsonObject().get("commentId").getAsString();
            // Eleven distinct voters, fan0 to fan10, up vote that comment.
            for (int i = 0; i < 11; i++) {
                server.getComments().vote(id, 1, "fan" + i, json); // more likes than any seeded comment
            }
        }
        Activity home = StartApp.launch();
        SwipeOverlayActivity overlay = StartApp.open(SwipeOverlayActivity.class, tapPhotoPost(home));
        ViewPager pager = overlay.getViewPager();
        TextView text = (TextView) overlay.findViewById(R.id.popupCommentText);
        // Waits for the list to reach the pager and for currentPostId to agree with the current
        // page, so the start position has settled.
        waitFor("the list in the pager", () -> pager.getAdapter().getCount() > 4
                && posts(overlay).getItem(pager.getCurrentItem()).data.postId.equals(overlay.getM().getPostListData().currentPostId));
        assertEquals(0, pager.getCurrentItem());
        unnamed.AppManager app = unnamed.AppManager.getInstance();
        for (int at = 0; at < 4; at++) {
            pager.setCurrentItem(at);
            unnamed.Post shown = posts(overlay).getItem(at).data;
            // Each page must pop up its own "Best of <id>" comment and not the previous page's.
            waitFor("the popup of " + shown.postId, () -> ("Best of " + shown.postId).equals(text.getText().toString())
                    && overlay.findViewById(R.id.popupComment).getVisibility() == View.VISIBLE);
            // Only posts the server stores as Animated must end up with a non-empty downloaded
            // file.
            if ("Animated".equals(server.getStore().post(shown.postId).media.type)) {
                java.io.File file = app.getFileManager().getImageFile(shown.postId, shown.reportCount, app.getConfig().cacheVersion);
                waitFor("the GIF file of " + shown.postId, () -> file.length() > 0);
            }
        }
        // Every logged request is checked; any ending in .img fails the test.
        for (String request : server.getRequestLog()) {
            assertTrue("a local path was asked of the server: " + request, !request.endsWith(".img"));
        }
    }
}
