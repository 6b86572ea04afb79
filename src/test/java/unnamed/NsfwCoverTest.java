package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.app.ui.fragments.overlay.BaseOverlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 13: a post marked NSFW is covered in the viewer while the "show NSFW" setting is off. */
@RunWith(RobolectricTestRunner.class)
public class NsfwCoverTest extends BackendTestBase {

    /** The viewer as the app opens one post alone (ActivityRestarter.openPostDetail without a list). */
    private BaseOverlayFragment open(String postId) throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, SwipeOverlayActivity.class).putExtra("gag_id", postId);
        SwipeOverlayActivity overlay;
        synchronized (server.getStore()) {
            overlay = Robolectric.buildActivity(SwipeOverlayActivity.class, intent).setup().get();
        }
        ViewPager pager = overlay.getViewPager();
        long deadline = System.currentTimeMillis() + 10000;
        while ((pager.getAdapter() == null || pager.getAdapter().getCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, pager.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseOverlayFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    @Test
    public void anNsfwPostIsCoveredOnlyWhileTheSettingHidesNsfw() throws Exception {
        server.getStore().post("a1001").nsfw = 1;
        CacheManager.getInstance().loadSinglePost("a1001", -1L); // as a deep link or a push loads it
        assertTrue(await(IntentTaskManager.COMMAND_SINGLE_POST).getBooleanExtra("success", false));

        AppSettings.getInstance().setShowNsfw(false);
        BaseOverlayFragment page = open("a1001");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.overlayActionBtn).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.imageView).getVisibility());

        AppSettings.getInstance().setShowNsfw(true);
        page = open("a1001");
        assertEquals(View.GONE, page.getView().findViewById(R.id.overlayActionBtn).getVisibility());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.imageView).getVisibility());
    }
}
