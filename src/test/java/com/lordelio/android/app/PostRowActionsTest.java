package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lordelio.android.app.ui.SocialLoginActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ShareActionDialogFragment;
import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.CacheKeys;
import unnamed.PostItem;
import unnamed.UrlBuilder;

/** Issue 7: the post row's buttons on Hot, logged out: vote asks to log in, share opens the share targets. */
@RunWith(RobolectricTestRunner.class)
public class PostRowActionsTest {
    private BackendServer server;
    private Activity home;
    private PostListBaseFragment hot;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home = StartApp.launch();
        waitFor("Hot listed", () -> (hot = find(((FragmentActivity) home).getSupportFragmentManager().getFragments())) != null
                && hot.getDataStoreInstance().getItemCount() > 0 && row(hot.getListView(), R.id.checkboxA) != null);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loggedOutAVoteOnARowAsksToLogInAndSendsNothing() throws Exception {
        View up = row(hot.getListView(), R.id.checkboxA);
        String id = ((PostItem) up.getTag()).getId();
        int votes = server.getStore().post(id).upVoteCount;

        assertTrue(up.performClick());
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no log-in prompt", prompt);
        assertTrue(prompt.isShowing());
        assertEquals(home.getString(R.string.post_list_reason_login), shadowOf(prompt).getMessage().toString());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(SocialLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(id, login.getStringExtra("post_id"));
        assertEquals(1, login.getIntExtra("vote", 0));
        assertEquals(votes, server.getStore().post(id).upVoteCount);
    }

    @Test
    public void shareOnARowOpensTheShareTargetsAndSendsThePostsLink() throws Exception {
        // One app on the device that takes shared text.
        ComponentName sharer = new ComponentName("org.example.sharer", "org.example.sharer.Send");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, send);

        View share = row(hot.getListView(), R.id.btnAction);
        String id = ((PostItem) share.getTag()).getId();
        assertTrue(share.performClick());
        idle();
        ShareActionDialogFragment dialog = shareDialog();
        assertNotNull("no share dialog", dialog);
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.shareGrid);
        int[] at = {-1};
        waitFor("the sharing app among the targets", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((unnamed.ActionAdapter) grid.getAdapter()).getItemKey(i).startsWith("org.example.sharer")) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });

        grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], 0);
        idle();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(sharer, sent.getComponent());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(UrlBuilder.build(id)));
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    // ---- helpers ----

    private ShareActionDialogFragment shareDialog() {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareActionDialogFragment) {
                return (ShareActionDialogFragment) f;
            }
        }
        return null;
    }

    /** Hot: the list fragment of type 1 with its view, among these fragments and their children. */
    private static PostListBaseFragment find(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof PostListBaseFragment && ((PostListBaseFragment) f).getListType() == 1 && f.getView() != null) {
                return (PostListBaseFragment) f;
            }
            if (f != null && f.isAdded()) {
                PostListBaseFragment child = find(f.getChildFragmentManager().getFragments());
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The view of that id in the first post row that has it bound to a post. */
    private static View row(ListView list, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(viewId);
            if (v != null && v.getTag() instanceof PostItem) {
                return v;
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 10 s: " + what);
            }
            idle();
        }
    }
}
