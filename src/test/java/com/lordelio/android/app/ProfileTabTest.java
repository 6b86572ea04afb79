/*
 * Exercises the home screen's Profile tab, the screens it leads to, and another user's profile
 * under Robolectric against the backend server the base class provides. Tests log in or stay
 * logged out, seed votes and comments in the server's store, open the tab, tap rows, and then
 * build the next activity from the intent the shadow recorded. openProfileTab stores the tab's
 * view in the profile field, which openRow, openSettings and several tests read afterwards, so it
 * must run first. shownPosts collects post ids from every PostListBaseFragment on a screen and
 * polls until enough have loaded, so the lists can be compared in order with the store's.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.service.TaskQueueService;
import com.lordelio.android.app.ui.EditProfileActivity;
import com.lordelio.android.app.ui.HomeActivity;
import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SectionListActivity;
import com.lordelio.android.app.ui.SettingActivity;
import com.lordelio.android.app.ui.SocialLoginActivity;
import com.lordelio.android.app.ui.UserProfileListActivity;
import com.lordelio.android.app.ui.activity.setting.NotificationSettingsActivity;
import com.lordelio.android.app.ui.activity.setting.SocialSettingsActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;
import com.lordelio.android.stub.server.ApiJson;
import com.lordelio.android.stub.server.BackendStore;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRestarter;
import unnamed.AppSettings;
import unnamed.BackendTestBase;
import unnamed.CacheManager;
import unnamed.TaskManager;
import unnamed.UserSettings;
import unnamed.ViewIds3;

/** The home screen's Profile tab, the user's own lists and another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends BackendTestBase {

    /**
     * Runs before each test so that any code reading the external storage state sees it as
     * mounted.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs main-looper tasks due within 50 ms of shadow time, then sleeps 10 ms of real time so
     * that work on other threads can post back before the next pass.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /** The Profile tab's view, once openProfileTab has tapped it. */
    private View profile;

    /** The home screen with its Profile tab (tab 4) tapped. */
    private Activity openProfileTab() throws Exception {
        Activity home = StartApp.launch();
        profile = PurchaseLicenceTest.openProfile(home);
        return home;
    }

    /** The ids of the posts that the screen's post list holds, once it has loaded (bounded). */
    private static List<String> shownPosts(Activity screen, int expected) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Bounded at ten seconds of wall time; on timeout the last pass's ids are returned, and
        // the caller's assertion shows what had loaded.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            // Cleared on each pass so a list that reloads is not counted twice.
            ids.clear();
            for (Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof PostListBaseFragment) {
                    PostListBaseFragment list = (PostListBaseFragment) f;
                    for (int i = 0; i < list.getDataStoreInstance().getItemCount(); i++) {
                        if (!list.getPostItemAt(i).isPlaceholder()) { // the ad slots between posts
                            ids.add(list.getPostItemAt(i).data.postId);
                        }
                    }
                }
            }
            // With expected 0 the loop never breaks early and runs the full ten seconds. With
            // expected 3 and five loaded ids it stops at once and returns all five.
            if (ids.size() >= expected && expected > 0) {
                break;
            }
        }
        return ids;
    }

    /**
     * Keeps the store's order, which the ordered list comparisons rely on.
     */
    private static List<String> ids(List<BackendStore.Post> posts) {
        List<String> out = new ArrayList<>();
        for (BackendStore.Post p : posts) {
            out.add(p.id);
        }
        return out;
    }

    private List<String> openRow(Activity home, int row, int expected) throws Exception {
        // Taps a Profile row, requires that it starts SectionListActivity, builds that screen and
        // returns the ids of its posts.
        StandInTest.tap(profile.findViewById(row));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SectionListActivity.class.getName(), next.getComponent().getClassName());
        return shownPosts(StartApp.open(SectionListActivity.class, next), expected);
    }

    @Test
    public void loggedInTheTabShowsTheNameAndTheOwnListsShowTheRightPosts() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        BackendStore store = server.getStore();
        // Votes and a comment are seeded as u1, the id these assertions treat as the logged-in
        // user's; upvotedBy("u1") must then hold exactly these two posts.
        store.vote("a1002", "u1", 1);
        store.vote("a1007", "u1", 1);
        server.getComments().add(server.getBaseUrl() + "/gag/a1003", "nice", null, false, "u1", new ApiJson(server.getBaseUrl()));

        Activity tab = openProfileTab();
        for (int row : new int[] {R.id.avatar, R.id.display_name, R.id.row_edit_profile, R.id.row_settings, R.id.profile_logout}) {
            // Each row's resource name is the failure message, naming the row that is hidden.
            assertTrue(tab.getResources().getResourceEntryName(row), profile.findViewById(row).isShown());
        }
        assertFalse(profile.findViewById(R.id.button_front_login).isShown());
        assertFalse(profile.findViewById(R.id.purchase_consume).isShown()); // the test rows stay hidden
        assertEquals(store.user("alice").fullName, ((TextView) profile.findViewById(R.id.display_name)).getText().toString());

        List<String> mine = ids(store.userPosts("alice"));
        // assertEquals on lists compares order, so the screen must show the store's order exactly.
        assertEquals(mine, openRow(tab, R.id.profile_menu_my_posts, mine.size()));
        List<String> upvoted = ids(store.upvotedBy("u1"));
        assertEquals(2, upvoted.size());
        assertEquals(upvoted, openRow(tab, R.id.profile_menu_my_upvotes, upvoted.size()));
        // The newest comment's post first; the others are posts whose seeded comments (some by alice)
        // the stand-in made when the lists' top comments were read.
        List<String> commented = openRow(tab, R.id.profile_menu_my_comments, 1);
        // Only the first entry is fixed; the rest are checked only to be posts whose URLs the
        // server lists as commented on by u1.
        assertEquals("a1003", commented.get(0));
        for (String id : commented) {
            assertTrue(id, server.getComments().commentedUrls("u1").stream().anyMatch(url -> url.endsWith("/gag/" + id)));
        }
    }

    @Test
    public void myCommentsRowsReadHerNameAndWhatSheDidAndTheLineOpensHerCommentHighlighted() throws Exception {
        // Robolectric records started services without running them, so the service is built by
        // hand; the loop further down feeds each recorded intent to onStartCommand.
        TaskQueueService service = Robolectric.buildService(TaskQueueService.class).create().get(); // runs the comment commands
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        String url = server.getBaseUrl() + "/gag/a1003";
        ApiJson json = new ApiJson(server.getBaseUrl());
        // best is the first comment of a1003's hot listing; her reply below is posted under it.
        String best = server.getComments().list(url, "hot", null, 1, null, "u1", json)
                .getAsJsonObject("payload").getAsJsonArray("comments").get(0).getAsJsonObject().get("commentId").getAsString();
        String mine = server.getComments().add(url, "nice", best, false, "u1", json) // the fourth reply of the seeded thread
                .getAsJsonObject("payload").getAsJsonArray("comments").get(0).getAsJsonObject().get("commentId").getAsString();
        Activity tab = openProfileTab();
        StandInTest.tap(profile.findViewById(R.id.profile_menu_my_comments));
        Activity screen = StartApp.open(SectionListActivity.class, shadowOf(tab).getNextStartedActivity());
        List<String> commented = shownPosts(screen, 1);
        PostListBaseFragment list = (PostListBaseFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PostListBaseFragment).findFirst().get();
        for (String id : commented) { // each row's top line: her name and the stand-in's label of her latest comment there
            String label = server.getComments().postUser("u1", server.getBaseUrl() + "/gag/" + id).get("actionsText").getAsString();
            // The expected text is the name, one space, and the server's actionsText for that
            // post.
            assertEquals("alice " + label, list.getPostItemById(id).getSpanned().toString());
        }
        TextView line = null;
        // Takes the first child whose rowTitle view exists and is shown; a null or hidden title
        // keeps the search going.
        for (int i = 0; line == null || !line.isShown(); i++) {
            line = (TextView) list.getListView().getChildAt(i).findViewById(R.id.rowTitle);
        }
        // Her reply is the newest comment there, so the shown line reads as a reply followed by
        // its text.
        assertEquals("alice replied: nice", line.getText().toString());
        StandInTest.tap(line);
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertNotNull("tapping the line opened nothing", comments);
        assertEquals("a1003", comments.getStringExtra("post_id"));
        // The intent must carry her reply's id, not its parent's, as the comment to highlight.
        assertEquals(mine, comments.getStringExtra("highlight_comment_id"));

        PostCommentsActivity thread = StartApp.open(PostCommentsActivity.class, comments);
        android.widget.ListView rows = null;
        View shown = null;
        // Polls for up to ten seconds; each pass first drains started services into the service,
        // then searches the comment list.
        for (long deadline = System.currentTimeMillis() + 10000; shown == null && System.currentTimeMillis() < deadline; idle()) {
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                service.onStartCommand(s, 0, 1);
            }
            View pull = thread.findViewById(R.id.commentList);
            // The pull-to-refresh view wraps the ListView that holds the comment rows.
            rows = pull == null ? null : ((com.handmark.pulltorefresh.library.PullToRefreshListView) pull).getRefreshableView();
            for (int at = 0; rows != null && shown == null && at < rows.getCount(); at++) { // scrolls down the list as she would
                rows.setSelection(at);
                idle();
                // The explicit layout after setSelection makes the children match the selected
                // position before they are read.
                rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
                for (int i = 0; i < rows.getChildCount(); i++) {
                    TextView text = (TextView) rows.getChildAt(i).findViewById(ViewIds3.content);
                    // Remembers the last child whose shown content text is "nice"; any such child
                    // ends both loops.
                    shown = text != null && text.isShown() && "nice".equals(text.getText().toString()) ? rows.getChildAt(i) : shown;
                }
            }
        }
        assertNotNull("her reply is not on the comments screen", shown);
        android.widget.Adapter listed = ((com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment)
                thread.getSupportFragmentManager().findFragmentById(R.id.comment_container)).getAdapter();
        for (int i = 0; i < listed.getCount(); i++) {
            CommentWrapper item = (CommentWrapper) listed.getItem(i); // null for the header and footer rows
            // For each comment row, being highlighted must equal having her reply's id, so exactly
            // her reply is highlighted.
            assertTrue(item == null || mine.equals(item.getCommentId()) == item.shouldHighlight());
        }
    }

    @Test
    public void oneOfOnesOwnPostsDeletedFromItsRowsMenuLeavesTheList() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        List<String> posts = ids(server.getStore().userPosts("alice"));
        // The first post in the store's order is the top row, since the shown list must match that
        // order.
        String mine = posts.get(0);
        Activity tab = openProfileTab();
        tab.findViewById(R.id.profile_menu_my_posts).performClick();
        Activity screen = StartApp.open(SectionListActivity.class, shadowOf(tab).getNextStartedActivity());
        assertEquals(posts, shownPosts(screen, posts.size()));
        PostListBaseFragment list = (PostListBaseFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PostListBaseFragment).findFirst().get();
        View more = null;
        for (int i = 0; i < list.getListView().getChildCount(); i++) {
            View button = list.getListView().getChildAt(i).findViewById(R.id.btnMore);
            // Compares by identity: the button's tag must be the very PostItem the fragment holds
            // for that id.
            if (button != null && button.getTag() == list.getPostItemById(mine)) {
                more = button;
            }
        }
        assertTrue(more.isShown());
        assertTrue(more.performClick());
        idle();
        PostRowActionsTest.tapFirstItem((AlertDialog) ShadowAlertDialog.getLatestDialog()); // Delete
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the delete-post command's result and requires its success extra.
        assertTrue(await(CacheManager.COMMAND_DELETE_POST).getBooleanExtra("success", false));
        idle();
        assertTrue(list.getPostIndex(mine) < 0);
        // The remaining list must be the store's list without its first entry, still in order.
        assertEquals(posts.subList(1, posts.size()), shownPosts(screen, posts.size() - 1));
    }

    @Test
    public void logOutFromTheTabClearsTheSessionAndTakesAGuestOne() throws Exception {
        // The data extra of the log-in result is kept as the old token, to show that log-out
        // replaces it.
        String token = login("alice", "alice123").getStringExtra("data");
        openProfileTab();
        StandInTest.tap(profile.findViewById(R.id.profile_logout));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no log-out confirmation", confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming log-out must lead to a guest log-in command; its success and the settings
        // below show the session changed.
        Intent guest = await(TaskManager.COMMAND_GUEST_LOGIN);
        assertTrue(guest.getBooleanExtra("success", false));
        assertFalse(UserSettings.getInstance().isLoggedIn());
        assertTrue(UserSettings.getInstance().isGuest());
        assertNotEquals(token, AppSettings.getInstance().getAuthHash());
    }

    @Test
    public void loggedOutTheDrawerButtonOpensTheTabWithLogInAndSignUp() throws Exception {
        Activity home = StartApp.launch();
        StandInTest.tap(home.findViewById(R.id.ab_drawer));
        // The home screen is on top (singleTop): the system hands it the request.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, shadowOf(home).getNextStartedActivity());
        // Page 4 of the view pager is the Profile tab.
        assertEquals(4, ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem());
        profile = PurchaseLicenceTest.profileView(home);
        // Logged out, the header and the log-out row are hidden, while log-in and sign-up are
        // shown.
        assertFalse(profile.findViewById(R.id.layer_profile_header).isShown());
        assertFalse(profile.findViewById(R.id.profile_logout).isShown());
        assertTrue(profile.findViewById(R.id.button_front_login).isShown());
        assertTrue(profile.findViewById(R.id.button_front_register).isShown());
    }

    /** The settings screen, opened from the Profile tab's row. */
    private ActivityController<SettingActivity> openSettings() throws Exception {
        Activity home = openProfileTab();
        StandInTest.tap(profile.findViewById(R.id.row_settings));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its rows can be
        // tapped at once.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, next).setup();
        idle();
        return settings;
    }

    @Test
    public void loggedOutTheAccountRowLeadsToTheLogInAndThenOpensTheAccountScreen() throws Exception {
        ActivityController<SettingActivity> settings = openSettings();
        StandInTest.tap(settings.get().findViewById(101));
        // Logged out, tapping the account row starts another screen instead of the account screen.
        Intent menu = shadowOf(settings.get()).getNextStartedActivity();
        // Pausing and stopping settings matches leaving it while the other screens are in front;
        // restart and resume later bring it back.
        settings.pause().stop();

        // The menu: the home screen's Profile tab, with the log-in button.
        Activity home = Robolectric.buildActivity(HomeActivity.class, menu).setup().get();
        StandInTest.waitFor("the Profile tab", () -> ((ViewPager) home.findViewById(R.id.view_pager)).getCurrentItem() == 4);
        StandInTest.tap(PurchaseLicenceTest.profileView(home).findViewById(R.id.button_front_login));
        Activity login = Robolectric.buildActivity(SocialLoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_username)).setText("alice");
        ((EditText) login.findViewById(R.id.edt_password)).setText("alice123");
        StandInTest.tap(login.findViewById(R.id.btn_login));
        // The log-in activity finishing is taken as the end of the log-in.
        StandInTest.waitFor("the log-in", login::isFinishing);

        settings.restart().resume(); // back on the settings screen
        // Back and now logged in, the settings screen must start EditProfileActivity by itself,
        // with no further tap.
        Intent account = shadowOf(settings.get()).getNextStartedActivity();
        assertNotNull("the account screen opens", account);
        assertEquals(EditProfileActivity.class.getName(), account.getComponent().getClassName());
    }

    @Test
    public void settingsOpensThePushNotificationAndConnectedAccountScreens() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        SettingActivity settings = openSettings().get();
        StandInTest.tap(settings.findViewById(104));
        Activity push = Robolectric.buildActivity(NotificationSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // View 2 is polled until it exists and is shown, since it appears only after the server
        // has answered.
        StandInTest.waitFor("the server's push types", () -> push.findViewById(2) != null && push.findViewById(2).isShown());

        StandInTest.tap(settings.findViewById(105));
        Activity linked = Robolectric.buildActivity(SocialSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(linked.findViewById(1).isShown()); // the Facebook row
    }

    @Test
    public void nightModeTurnsTheOpenSettingsScreenDarkAtOnce() throws Exception {
        // Starts from the light theme so that the tap switches to dark.
        AppSettings.getInstance().setDarkTheme(false);
        SettingActivity settings = openSettings().get();
        StandInTest.tap(settings.findViewById(1));
        // The window fades to the dark theme's background; the rows' titles turn light on it.
        Drawable background = settings.getWindow().getDecorView().getBackground();
        assertTrue(background instanceof TransitionDrawable);
        // Index 1 is the transition's end layer, whose color must be the dark background.
        assertEquals(0xFF121212, ((GradientDrawable) ((TransitionDrawable) background).getDrawable(1)).getColor().getDefaultColor());
        TextView title = (TextView) ((ViewGroup) settings.findViewById(1)).findViewById(R.id.setting_title);
        // A luminance above 0.5 means the title's text color is light.
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void anotherUsersProfileOpenedByNameShowsTheirPosts() throws Exception {
        // The profile screen is started through the application, so its intent is read from the
        // application's shadow.
        new ActivityRestarter(app).openUserProfile("bob");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity profile = Robolectric.buildActivity(UserProfileListActivity.class, intent).setup().get();
        List<String> bobs = ids(server.getStore().userPosts("bob"));
        assertEquals(bobs, shownPosts(profile, bobs.size()));
    }
}
