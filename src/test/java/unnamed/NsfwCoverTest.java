/*
 * Checks how a post flagged NSFW on the server is shown, depending on the show-NSFW setting, both
 * in a Hot list row and in the single-post viewer. The list test logs in, launches the app and
 * scrolls Hot's list to the post's row. It taps the cover and accepts the dialog, then expects the
 * setting switched on and the same row redrawn with its image. The viewer test loads the post into
 * the cache, then opens the swipe viewer once for each setting value and reads which views the
 * page shows. Both poll the main looper against a deadline until the expected content appears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.StartApp;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.app.ui.fragments.overlay.BaseOverlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;

/** A post marked NSFW is covered in the viewer while the "show NSFW" setting is off; in Hot too, shown there at once after "Show". */
@RunWith(RobolectricTestRunner.class)
public class NsfwCoverTest extends BackendTestBase {

    /** The viewer as the app opens one post alone (ActivityRestarter.openPostDetail without a list). */
    private BaseOverlayFragment open(String postId) throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, SwipeOverlayActivity.class).putExtra("gag_id", postId);
        SwipeOverlayActivity overlay = Robolectric.buildActivity(SwipeOverlayActivity.class, intent).setup().get();
        ViewPager pager = overlay.getViewPager();
        // Polls for up to ten seconds until the pager's adapter holds a page, idling the main
        // looper and sleeping briefly between tries.
        long deadline = System.currentTimeMillis() + 10000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Opened by id alone, the viewer holds exactly that one post.
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Asking the adapter for the current item yields the page fragment, whose views the test
        // then reads.
        return (BaseOverlayFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void anNsfwRowOfHotIsCoveredWhileTheSettingHidesNsfwAndShowOnItsCoverUncoversItInPlace() throws Exception {
        // Flags the post on the server before anything loads, so the app receives it as NSFW.
        server.getStore().post("a1001").nsfw = 1;
        AppSettings.getInstance().setShowNsfw(false); // as on a new install
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        Activity home = StartApp.launch();
        View cover = rowView(home, "a1001", R.id.placeholderImageView);
        // The cover is the row's placeholder view. rowView returns null when no row of the post
        // shows it.
        assertTrue("no cover on the NSFW row", cover != null && cover.isShown());
        assertTrue(cover.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.post_list_nsfw_message), shadowOf(offer).getMessage().toString());
        // Accepting the dialog is what switches the setting on; the assertion right after checks
        // that.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Show
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.getInstance().isShowNsfw());
        // Still in Hot: the list shows the post.
        assertNull(rowView(home, "a1001", R.id.placeholderImageView));
        // After the redraw, the same post's row shows its image view instead of the cover.
        assertTrue(rowView(home, "a1001", R.id.universalImage).isShown());
    }

    /** The shown view of that id in the post's row of Hot, the list scrolled down to it; null when none shows. */
    private static View rowView(Activity home, String postId, int viewId) throws InterruptedException {
        PostListBaseFragment hot = null;
        // Waits up to 15 seconds for a Hot fragment with a view whose data includes the post,
        // searching the fragment tree again on each round.
        long deadline = System.currentTimeMillis() + 15000;
        while ((hot == null || hot.getPostIndex(postId) < 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            hot = hot(((FragmentActivity) home).getSupportFragmentManager().getFragments());
        }
        ListView list = hot.getListView();
        for (int pos = 0; pos < list.getCount(); pos++) {
            // Selecting a position brings that row to the top, so it is the list's first child.
            // The view is matched by its PostItem tag, so a reused row that belongs to another
            // post is skipped.
            list.setSelection(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View v = list.getChildAt(0).findViewById(viewId);
            if (v != null && v.isShown() && v.getTag() instanceof PostItem && postId.equals(((PostItem) v.getTag()).getId())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Searches the fragment tree depth first for a post list of type 1 (Hot) that has a view.
     * Child managers are searched only for added fragments, and null entries are skipped.
     */
    private static PostListBaseFragment hot(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof PostListBaseFragment && ((PostListBaseFragment) f).getListType() == 1 && f.getView() != null) {
                return (PostListBaseFragment) f;
            }
            PostListBaseFragment child = f != null && f.isAdded() ? hot(f.getChildFragmentManager().getFragments()) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void anNsfwPostIsCoveredOnlyWhileTheSettingHidesNsfw() throws Exception {
        server.getStore().post("a1001").nsfw = 1;
        CacheManager.getInstance().loadSinglePost("a1001", -1L); // as a deep link or a push loads it
        // The viewer is opened only after the single-post load replies with success.
        assertTrue(await(IntentTaskManager.COMMAND_SINGLE_POST).getBooleanExtra("success", false));

        AppSettings.getInstance().setShowNsfw(false);
        BaseOverlayFragment page = open("a1001");
        // With NSFW hidden, the page shows the action button and hides the image; the second
        // opening expects the reverse.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.overlayActionBtn).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.imageView).getVisibility());

        AppSettings.getInstance().setShowNsfw(true);
        // A new viewer is opened so the page is built under the changed setting.
        page = open("a1001");
        assertEquals(View.GONE, page.getView().findViewById(R.id.overlayActionBtn).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.imageView).getVisibility());
    }
}
