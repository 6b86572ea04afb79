/*
 * Drives the Hot list's post rows on the launched home screen under Robolectric while logged out.
 * Each test takes the first row view of an id that is bound to a PostItem, clicks it, flushes
 * pending work with idle, and then checks what resulted: a dialog, a started intent, the
 * clipboard, a toast, a saved file or the server's store. The @Before step waits until the Hot
 * fragment is found, holds items and shows a bound vote checkbox, so every test can use that row
 * at once. The helpers search fragments recursively, pick bound row views, and open the share
 * dialog to tap a grid target by key prefix; ProfileTabTest also uses tapFirstItem.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SocialLoginActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ShareActionDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import unnamed.PostItem;
import unnamed.UrlBuilder;

/** The post row's buttons on Hot, logged out: vote asks to log in; share opens the share targets,
 * among them copy link and save, each tap handled once. */
@RunWith(RobolectricTestRunner.class)
public class PostRowActionsTest extends StandInTest {
    /**
     * Set by start before each test; log-in prompts, started intents and the share dialog fragment
     * are all looked up on it.
     */
    private Activity home;
    private PostListBaseFragment hot;

    @Before
    public void start() throws Exception {
        home = StartApp.launch();
        // The assignment sits inside the condition, so each poll searches the fragments again; the
        // row check also requires that the list view has laid out a bound row, not only that the
        // data store has items.
        waitFor("Hot listed", () -> (hot = find(((FragmentActivity) home).getSupportFragmentManager().getFragments())) != null
                && hot.getDataStoreInstance().getItemCount() > 0 && row(hot.getListView(), R.id.checkboxA) != null);
    }

    @Test
    public void loggedOutAVoteOnARowAsksToLogInAndSendsNothing() throws Exception {
        View up = row(hot.getListView(), R.id.checkboxA);
        String id = ((PostItem) up.getTag()).getId();
        // Read before the click, so the last assertion can show the server's count did not move.
        int votes = server.getStore().post(id).upVoteCount;

        // performClick returns true only when a click listener was set and called, so this also
        // proves the button is wired.
        assertTrue(up.performClick());
        idle();
        // getLatestAlertDialog returns the last AlertDialog Robolectric saw, so the message check
        // is what ties it to the log-in reason.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no log-in prompt", prompt);
        assertTrue(prompt.isShowing());
        assertEquals(home.getString(R.string.post_list_reason_login), shadowOf(prompt).getMessage().toString());

        // Accepting the prompt must start SocialLoginActivity with the post id and a vote extra of
        // 1; the default of 0 would show the extra was missing.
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
        // Registering the component plus a SEND, DEFAULT, text/plain filter on the shadow package
        // manager gives the share dialog one resolvable app, which tapTarget then finds by its
        // package name prefix.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sharer, send);

        View share = row(hot.getListView(), R.id.btnAction);
        String id = ((PostItem) share.getTag()).getId();
        ShareActionDialogFragment dialog = tapTarget(share, "org.example.sharer");
        idle();
        // The send intent is read from the application's queue of started activities, not from the
        // activity's own queue.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(sharer, sent.getComponent());
        // The shared text is passed as the failure message, so a failing run prints what was sent;
        // contains allows other text around the link.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(UrlBuilder.build(id)));
        // Any of the three states counts as closed, because the fragment may be mid-removal,
        // already without its dialog, or holding a hidden one.
        assertTrue(dialog.isRemoving() || dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void copyLinkInTheShareTargetsPutsThePostsLinkOnTheClipboardOnce() throws Exception {
        View share = row(hot.getListView(), R.id.btnAction);
        String id = ((PostItem) share.getTag()).getId();
        // Taken before the tap, so the +1 check fails both when no toast appears and when the tap
        // is handled twice.
        int toasts = ShadowToast.shownToastCount();
        tapTarget(share, "copy-link");

        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertEquals(UrlBuilder.build(id), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("handled once", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.post_action_link_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveInTheShareTargetsWritesThePostsImageToPictures() throws Exception {
        View share = row(hot.getListView(), R.id.btnAction);
        String id = ((PostItem) share.getTag()).getId();
        // The expected file ends in .jpg, so a video post at the top of Hot fails here rather than
        // later at the file wait.
        assertFalse("an animated post saves its video", ((PostItem) share.getTag()).isVideoPost());
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                home.getString(R.string.app_name)), id + ".jpg");
        // Removes a file left by an earlier run so the length check can only pass on a fresh
        // write; the assertion fails if the delete fails.
        assertTrue(!file.exists() || file.delete());

        int toasts = ShadowToast.shownToastCount();
        tapTarget(share, "save");
        assertEquals("handled once", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(home.getString(R.string.post_action_save_started), ShadowToast.getTextOfLatestToast());
        // The file is polled rather than checked once, since the save completes after the toast
        // has been shown.
        waitFor("the image saved to " + file, () -> file.length() > 0);
    }

    @Test
    public void tappingTheCountTextOfTwoRowsOpensEachPostsComments() throws Exception {
        ListView list = hot.getListView();
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Stops once two distinct posts are opened or the adapter ends; with fewer than two usable
        // rows the final assertion fails.
        for (int pos = 0; pos < list.getCount() && opened.size() < 2; pos++) {
            list.setSelection(pos); // scrolled down row by row
            idle();
            // After setSelection the selected row is taken to be child 0, so each step checks only
            // the top visible row.
            View count = list.getChildAt(0).findViewById(R.id.extra);
            // Skips rows with no count view, a hidden one, no bound post, or a post already
            // opened, so the two ids differ.
            if (count == null || !count.isShown() || !(count.getTag() instanceof PostItem)
                    || opened.contains(((PostItem) count.getTag()).getId())) {
                continue;
            }
            String id = ((PostItem) count.getTag()).getId();
            assertTrue(count.performClick());
            idle();
            Intent comments = shadowOf(home).getNextStartedActivity();
            assertNotNull("tapping the count of " + id + " opened nothing", comments);
            assertEquals(PostCommentsActivity.class.getName(), comments.getComponent().getClassName());
            assertEquals(id, comments.getStringExtra("post_id"));
            opened.add(id);
        }
        assertEquals("two rows with a shown count text", 2, opened.size());
    }

    @Test
    public void aPostReportedFromItsRowsMenuLeavesTheListAtOnceAndSendsTheChosenReason() throws Exception {
        View more = row(hot.getListView(), R.id.btnMore);
        assertTrue(more.isShown());
        String id = ((PostItem) more.getTag()).getId();
        assertTrue(more.performClick());
        idle();
        // Tapping the first menu entry replaces the menu with the reasons dialog that is read
        // next.
        tapFirstItem((AlertDialog) ShadowAlertDialog.getLatestDialog()); // Report
        ListView reasons = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Child 1 therefore shows reason 3, and the click passes position 1 with id 1; the server
        // must still record "3", so the reason sent follows the shown row, not the position.
        TextView copyright = (TextView) reasons.getChildAt(1); // the list shows reasons 1, 3, 2
        assertEquals(home.getString(R.string.post_report_reason_3), copyright.getText().toString());
        assertTrue(copyright.isShown());
        reasons.performItemClick(copyright, 1, 1);
        idle();
        // A negative index means the post left the fragment right after the click, before the
        // server is polled for the report.
        assertTrue(hot.getPostIndex(id) < 0);
        waitFor("the report on the server", () -> server.getStore().reportReason(id) != null);
        assertEquals("3", server.getStore().reportReason(id));
        // The first bound row must now belong to a different post.
        View first = row(hot.getListView(), R.id.btnMore);
        assertFalse(id.equals(((PostItem) first.getTag()).getId()));
    }

    // ---- helpers ----

    /** Taps the first item of a shown list dialog. */
    static void tapFirstItem(AlertDialog dialog) throws InterruptedException {
        // Needs a dialog that is showing and a first row that is laid out; the click passes
        // position 0 with id 0.
        assertTrue(dialog.isShowing());
        ListView items = dialog.getListView();
        assertTrue(items.getChildAt(0).isShown());
        items.performItemClick(items.getChildAt(0), 0, 0);
        idle();
    }

    /** Opens the row's share dialog and taps the first target whose key starts so; returns the dialog. */
    private ShareActionDialogFragment tapTarget(View share, String key) throws Exception {
        assertTrue(share.performClick());
        idle();
        ShareActionDialogFragment dialog = shareDialog();
        assertNotNull("no share dialog", dialog);
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.shareGrid);
        // A one-element array lets the lambda store the found index; waitFor retries until the
        // adapter lists a matching key.
        int[] at = {-1};
        waitFor("the target " + key + " in the grid", () -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Assumes the grid's adapter is unnamed.ActionAdapter; a key that merely begins
                // with the given text also matches.
                if (((unnamed.ActionAdapter) grid.getAdapter()).getItemKey(i).startsWith(key)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // A view freshly built by getView is passed as the clicked view, so the tap does not
        // depend on the grid having laid out that position.
        grid.performItemClick(grid.getAdapter().getView(at[0], null, grid), at[0], 0);
        return dialog;
    }

    private ShareActionDialogFragment shareDialog() {
        // Searches only the activity's top-level fragments and returns the first share dialog
        // found, or null.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareActionDialogFragment) {
                return (ShareActionDialogFragment) f;
            }
        }
        return null;
    }

    /** Hot: the list fragment of type 1 with its view, among these fragments and their children. */
    private static PostListBaseFragment find(List<Fragment> fragments) {
        // Depth-first: a match at this level wins before its children are searched, and the view
        // check skips list fragments whose view is not yet created; instanceof also passes over
        // null entries.
        for (Fragment f : fragments) {
            if (f instanceof PostListBaseFragment && ((PostListBaseFragment) f).getListType() == 1 && f.getView() != null) {
                return (PostListBaseFragment) f;
            }
            // Only added fragments are searched for children; the null check guards entries the
            // list may hold.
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
        // Only the list's current children are scanned, so a bound view that is off screen is not
        // found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(viewId);
            if (v != null && v.getTag() instanceof PostItem) {
                return v;
            }
        }
        return null;
    }
}
