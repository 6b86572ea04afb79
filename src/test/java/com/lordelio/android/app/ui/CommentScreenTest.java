/*
 * Opens the post's comment screen the way ActivityRestarter does, and drives the comment library's
 * listing and add fragments through taps, bus events and menu picks. Robolectric records services
 * as started without running them, so until() drains each started TaskQueueService intent and
 * hands it to the service instance the test created. It keeps idling the main looper until its
 * condition holds. Results are checked twice: on screen, through rows built by the listing's
 * adapter, and on the server, through its comment store read as user u1. loggedIn() must run
 * before open(), because the service is created before the log-in, and closed() tears the screen
 * down after each test.
 */
package com.lordelio.android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.evmevo.android.comments.service.TaskQueueService;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.lordelio.android.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.ViewIds3;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import org.robolectric.shadows.ShadowDialog;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionDropdownDialogFragment;
import unnamed.StringIds3;
import android.widget.EditText;
import org.robolectric.shadows.ShadowToast;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;
import com.lordelio.android.app.otto.actionbar.AbPostClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbWriteClickedEvent;
import com.lordelio.android.stub.server.ApiJson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.BackendTestBase;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;

/** The comments screen as the app opens it, its comment commands run by TaskQueueService. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreenTest extends BackendTestBase {
    /**
     * The texts the tests expect in the post's thread; rows are found by their exact text.
     */
    private static final String FIRST = "First! This made my day.", SEEN = "Seen this before, still funny.",
            HOW = "How long did this take?", OWN = "Thanks, both of you!";
    /**
     * The post's address on the test server, which is the key its comment store uses for the
     * thread.
     */
    private String url;
    /**
     * Created once per test; until() and the paging loop feed it the intents that the app starts.
     */
    private TaskQueueService service;
    private PostCommentsActivity activity;
    /**
     * Kept so that closed() can end the screen; it stays null in a test that never calls open().
     */
    private ActivityController<PostCommentsActivity> controller;

    /** The screen's bus and receiver registrations outlive a test unless it is closed. */
    @After
    public void closed() {
        if (controller != null) {
            // The lifecycle is run backwards in its own order, so the screen's registrations are
            // undone.
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void loggedIn() throws Exception {
        // The service (re)opens AppSettings on this test's application: before the log-in, so that
        // the session token is stored where the comment commands read it.
        service = Robolectric.buildService(TaskQueueService.class).create().get();
        // Any account left from before is dropped, so the token that the log-in stores is the one
        // the commands send.
        AppSettings.getInstance().clearAccount();
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        // Matches the post id "a1001" that the tests pass to open().
        url = server.getBaseUrl() + "/gag/a1001";
    }

    /** The screen as ActivityRestarter.openComments starts it. */
    private PostCommentsActivity open(String postId) {
        new ActivityRestarter(app).openComments(postId, "comment-system", false, false);
        // The start is only recorded by the shadow; taking the intent from it lets the test build
        // the screen with the same extras.
        Intent started = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(PostCommentsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PostCommentsActivity> c = Robolectric.buildActivity(PostCommentsActivity.class, started);
        controller = c;
        // setup() runs create through resume, which is what adds the comment fragment to the
        // container.
        activity = c.setup().get();
        return activity;
    }

    /** Idles the main looper and runs the services the app starts, until the condition holds. */
    private void until(String what, Condition condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent s;
            // Drains every service started since the last pass. Only TaskQueueService intents are
            // run, and the rest are dropped.
            while ((s = shadowOf((Application) app).getNextStartedService()) != null) {
                if (TaskQueueService.class.getName().equals(s.getComponent().getClassName())) {
                    // Hands the intent to the test's service the way the system would deliver a
                    // start, with flags 0 and start id 1.
                    service.onStartCommand(s, 0, 1);
                }
            }
            if (condition.holds()) {
                return;
            }
            // The sleep gives network and worker threads time before the next pass.
            Thread.sleep(10);
        }
        // Names the awaited condition, so a timeout says what never happened.
        throw new AssertionError("not within 10 s: " + what);
    }

    interface Condition {
        /**
         * holds() may throw, so conditions can call helpers such as loadMore that assert.
         */
        boolean holds() throws Exception;
    }

    private AbstractCommentSystemListingFragment listing() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.comment_container);
        // The container holds either the listing or the add fragment. While the add fragment is in
        // place this returns null.
        return f instanceof AbstractCommentSystemListingFragment ? (AbstractCommentSystemListingFragment) f : null;
    }

    private CommentWrapper item(int i) {
        return (CommentWrapper) listing().getAdapter().getItem(i);
    }

    private int count() {
        AbstractCommentSystemListingFragment l = listing();
        // Returns 0 while no listing is shown, instead of failing.
        return l == null ? 0 : l.getAdapter().getCount();
    }

    /** The comment rows as the list would show them (the header row left out). */
    private List<View> rows() {
        AbstractCommentSystemListingFragment l = listing();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.comment_container);
        List<View> rows = new ArrayList<>();
        // Starts at position 1 because position 0 is the adapter's header row. A count of 6, for
        // example, gives the five rows 1 to 5.
        for (int i = 1; i < l.getAdapter().getCount(); i++) {
            // Passing a null convertView makes a fresh row each time, so these are not the views
            // the list has on screen.
            rows.add(l.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (listing() == null) {
            // Returns an empty list rather than throwing, so an until() condition simply fails and
            // is tried again while the add fragment is shown.
            return texts;
        }
        for (View row : rows()) {
            texts.add(((TextView) row.findViewById(ViewIds3.content)).getText().toString());
        }
        return texts;
    }

    private View row(String text) {
        List<String> texts = texts();
        assertTrue(text + " not in " + texts, texts.contains(text));
        // The index from texts() matches rows() because both walk adapter positions in the same
        // order, as long as the adapter does not change between the two calls.
        return rows().get(texts.indexOf(text));
    }

    /** The server's comment with this text, as the post's hot listing gives it. */
    private JsonObject onServer(String text) {
        // Reads the hot listing as u1 with a page size of 50, so every top-level comment the tests
        // create is on one page.
        JsonObject page = server.getComments().list(url, "hot", null, 50, null, "u1", new ApiJson(server.getBaseUrl()));
        for (JsonElement e : page.getAsJsonObject("payload").getAsJsonArray("comments")) {
            // The text is matched anywhere in the comment's JSON, and the first match wins. A null
            // result means no such comment, which is how the report test sees a comment go.
            if (e.toString().contains(text)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String likes(String text) {
        return ((TextView) row(text).findViewById(ViewIds3.likeCount)).getText().toString();
    }

    /** Scrolls the list to the comment's row and returns the row's "load more replies" on screen. */
    private View loadMore(String text) throws Exception {
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                listing().getView().findViewById(R.id.commentList)).getRefreshableView();
        // The position counts the list's header views, then the adapter's header row, then the
        // text's index. With h header views, "Same here." at index 2 becomes h + 3.
        list.setSelection(list.getHeaderViewsCount() + 1 + texts().indexOf(text));
        shadowOf(Looper.getMainLooper()).idle();
        // Laying the list out again at its own bounds rebuilds its children for the new selection
        // before they are searched.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = (TextView) list.getChildAt(i).findViewById(ViewIds3.content);
            // isShown() skips children that are not visible, and the match is on the exact text.
            if (content != null && content.isShown() && text.equals(content.getText().toString())) {
                return list.getChildAt(i).findViewById(ViewIds3.loadMoreContainer);
            }
        }
        // The row was not among the list's laid-out children.
        throw new AssertionError(text + " not on screen");
    }

    private void tapLoadMore(String text) throws Exception {
        View more = loadMore(text);
        // The load-more view must be shown before the tap, since a hidden one would still accept
        // performClick.
        assertTrue("load more replies shown under " + text, more.isShown());
        more.performClick();
    }

    @Test
    public void listsHotAndLoadsAThreadsFurtherReplies() throws Exception {
        open("a1001");
        until("hot listing", () -> texts().size() >= 5);
        // The two shown replies follow their thread's top comment, "Same here." being the last one
        // shown before the further reply.
        assertEquals(Arrays.asList(FIRST, "Agreed, it is great.", "Same here.", SEEN, HOW), texts());

        tapLoadMore("Same here.");
        until("third reply", () -> texts().contains(OWN));
        // The loaded reply is placed right after the thread's last shown reply, ahead of the next
        // top-level comment.
        assertEquals(Arrays.asList(FIRST, "Agreed, it is great.", "Same here.", OWN, SEEN, HOW), texts());
        // Once the thread has no more replies, the load-more view under the last reply is hidden.
        until("no more to load", () -> !loadMore(OWN).isShown());
    }

    @Test
    public void theSortButtonSwitchesToFreshAndBackToHot() throws Exception {
        open("a1001");
        // Also waits for FIRST to be on top, so the hot order is known before the switch.
        until("hot listing", () -> texts().size() >= 5 && FIRST.equals(texts().get(0)));
        android.widget.ImageView sort = (android.widget.ImageView) activity.findViewById(R.id.ab_sort);
        assertTrue("the sort button is shown", sort.isShown());

        sort.performClick();
        until("fresh listing", () -> texts().size() > 0 && HOW.equals(texts().get(0)));
        // In the fresh order SEEN comes ahead of FIRST, the reverse of hot.
        assertTrue(texts().indexOf(SEEN) < texts().indexOf(FIRST));
        // The drawable's resource id tells which sort the button now shows.
        assertEquals(R.drawable.ic_action_sorting_fresh, shadowOf(sort.getDrawable()).getCreatedFromResId());

        sort.performClick();
        until("hot listing again", () -> texts().size() > 0 && FIRST.equals(texts().get(0)));
        assertEquals(R.drawable.ic_action_sorting_top, shadowOf(sort.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOfTopLevelComments() throws Exception {
        // FetchCommentsCommand asks for 20 top-level comments a page: 3 seeded and 22 more make two pages.
        ApiJson json = new ApiJson(server.getBaseUrl());
        server.getComments().list(url, "hot", null, 50, null, "u1", json);
        for (int i = 1; i <= 22; i++) {
            // Adds the 22 comments as u2, so none of them is alice's.
            server.getComments().add(url, "Comment number " + i, null, false, "u2", json);
        }
        // The expected order comes from the server's own hot listing after the additions, so the
        // test does not rely on how hot ranks.
        List<String> expected = new ArrayList<>();
        for (JsonElement e : server.getComments().list(url, "hot", null, 50, null, "u1", json)
                .getAsJsonObject("payload").getAsJsonArray("comments")) {
            expected.add(e.getAsJsonObject().get("text").getAsString());
        }
        open("a1001");
        until("first page", () -> texts().size() > 5);
        // Fewer rows than the server holds shows that only the first page was fetched.
        assertTrue("only the first page at first: " + texts(), texts().size() < expected.size());

        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                listing().getView().findViewById(R.id.commentList)).getRefreshableView();
        // The list's first layout already scrolled (with no cursor yet), and the fragment loads at most
        // once in 3 s: scroll to the end until the page after the last top-level comment is asked for.
        long deadline = System.currentTimeMillis() + 10000;
        // The sleep sits in the loop's update step, so it runs after each pass that has not yet
        // seen the request.
        for (boolean asked = false; !asked; Thread.sleep(10)) {
            assertTrue("no load-more request within 10 s", System.currentTimeMillis() < deadline);
            // Reports a scroll in which every item is visible, with the first at 0, so the
            // fragment sees the end of the list reached.
            listing().onScroll(list, 0, list.getCount(), list.getCount());
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent s; (s = shadowOf((Application) app).getNextStartedService()) != null; ) {
                if (TaskQueueService.class.getName().equals(s.getComponent().getClassName())) {
                    // A non-null "after" extra is the cursor of the next page. The intent is run
                    // either way, so earlier requests still finish.
                    asked |= s.getStringExtra("after") != null;
                    service.onStartCommand(s, 0, 1);
                }
            }
        }
        until("second page", () -> texts().size() >= expected.size());
        // The second page is appended in server order, so the whole list equals the server's
        // listing.
        assertEquals(expected, texts());
    }

    @Test
    public void likeAndDislikeChangeTheCountsOnScreenAndOnTheServer() throws Exception {
        open("a1001");
        until("hot listing", () -> texts().size() >= 5);
        // FIRST starts at 10 likes.
        assertEquals("10", likes(FIRST));
        row(FIRST).findViewById(ViewIds3.likeBtn).performClick();
        // Waits for the server's JSON to show 11, then checks that the screen shows the same.
        until("like on the server", () -> onServer(FIRST).toString().contains("11"));
        assertEquals("11", likes(FIRST));
        // isLike is 1 in u1's view of the comment, so the like is recorded for this user.
        assertTrue(onServer(FIRST).toString().contains("\"isLike\":1"));
        row(SEEN).findViewById(ViewIds3.dislikeBtn).performClick();
        // dislikeCount becoming 1 on the server marks the dislike as done before the screen is
        // read.
        until("dislike on the server", () -> onServer(SEEN).toString().contains("\"dislikeCount\":1"));
        assertEquals("6", likes(SEEN));
    }

    private CommentSystemAddFragment writing() {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.comment_container);
        // Returns null while the listing, not the add fragment, fills the container.
        return f instanceof CommentSystemAddFragment ? (CommentSystemAddFragment) f : null;
    }

    /** Types into the add fragment and posts it from the action bar; returns the counter shown. */
    private String typeAndPost(String text) throws Exception {
        until("write screen", () -> writing() != null && writing().getView() != null);
        EditText edit = (EditText) writing().getView().findViewById(ViewIds3.commentEditText);
        edit.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        // The remaining-characters counter is read after idling, before the post.
        String counter = ((TextView) writing().getView().findViewById(ViewIds3.commentEditTextCharRemaining)).getText().toString();
        // The post is sent as an AbPostClickedEvent on AppManager's bus, and the idle after it
        // lets the add fragment handle it.
        AppManager.getInstance().post(new AbPostClickedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        return counter;
    }

    @Test
    public void writesACommentAndAReplyThroughTheAddScreen() throws Exception {
        open("a1001");
        until("hot listing", () -> texts().size() >= 5);

        AppManager.getInstance().post(new AbWriteClickedEvent());
        String prefill = typeAndPost("");
        // An empty text leaves the full count of 500.
        assertEquals("500", prefill);
        assertTrue("an empty comment leaves the write screen", writing() != null);
        assertEquals(activity.getString(StringIds3.empty_content_not_allowed), ShadowToast.getTextOfLatestToast());

        // "My comment" has 10 characters, so the counter reads 500 - 10 = 490.
        assertEquals("490", typeAndPost("My comment"));
        // Waits for the comment on the server and for the listing to be back and showing it.
        until("comment on the server and listed", () -> listing() != null && onServer("My comment") != null
                && texts().contains("My comment"));

        row(FIRST).findViewById(ViewIds3.replyBtnV4).performClick();
        until("write screen", () -> writing() != null && writing().getView() != null);
        String reply = ((EditText) writing().getView().findViewById(ViewIds3.commentEditText)).getText() + "My reply";
        // The reply screen opens with a mention of the comment's author filled in, and the reply
        // text is added after it.
        assertTrue(reply, reply.startsWith("@alice "));
        typeAndPost(reply);
        until("reply on the server and listed", () -> listing() != null && texts().contains(reply));
        // Reads the replies of thread c1 as u1 to confirm the reply was sent there.
        JsonObject sent = server.getComments().sublevel(url, "c1", null, "u1", new ApiJson(server.getBaseUrl()));
        assertTrue(sent.toString(), sent.toString().contains("My reply"));
    }

    /** Opens the row's more menu and picks the row with this label. */
    private void moreAction(String text, int label) throws Exception {
        row(text).findViewById(ViewIds3.moreBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoreActionDropdownDialogFragment menu = (MoreActionDropdownDialogFragment)
                listing().getChildFragmentManager().findFragmentByTag("more_action");
        assertTrue("no more-action menu for " + text, menu != null);
        AlertDialog dialog = (AlertDialog) menu.getDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        String wanted = activity.getString(label);
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched on their shown string against the label's resource text.
            if (wanted.equals(String.valueOf(items.getItem(i)))) {
                menu.onClick(dialog, i);
                // onClick is called directly and the dialog is then dismissed, since the item is
                // not clicked in a list view.
                menu.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(wanted + " not in the menu of " + text);
    }

    private void confirm() {
        // The latest dialog is the confirmation that report and delete open.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyPutsTheTextOnTheClipboardAndReportAndDeleteReachTheServer() throws Exception {
        open("a1001");
        until("hot listing", () -> texts().size() >= 5);

        moreAction(SEEN, StringIds3.copy_comment_text);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SEEN, String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));

        // The library's share copies the comment with its permalink (no chooser in the code).
        moreAction(SEEN, StringIds3.share_comment);
        // Share puts the text, a space and the post URL with "#cs_comment_id=" and the comment's
        // id on the clipboard, which gives c2 for SEEN.
        assertEquals(SEEN + " " + url + "#cs_comment_id=c2", String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()));
        assertEquals(activity.getString(StringIds3.comment_shared), ShadowToast.getTextOfLatestToast());

        moreAction(SEEN, StringIds3.report);
        confirm();
        // A reported comment is no longer in u1's hot listing.
        until("report on the server", () -> onServer(SEEN) == null);

        tapLoadMore("Same here.");
        until("own reply", () -> texts().contains(OWN));
        moreAction(OWN, StringIds3.delete);
        confirm();
        // The deletion is seen in thread c1's replies, where the own reply was.
        until("delete on the server", () -> !server.getComments().sublevel(url, "c1", null, "u1",
                new ApiJson(server.getBaseUrl())).toString().contains(OWN));
    }

    @Test
    public void aLongPressOnACommentBodyOpensItsOptions() throws Exception {
        open("a1001");
        until("hot listing", () -> texts().size() >= 5);
        // The long press goes to the row's dataView, not to the more button.
        row(SEEN).findViewById(ViewIds3.dataView).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listing().getChildFragmentManager().findFragmentByTag("more_action") != null);
    }

    @Test
    public void aCommentWithTwoLinksShowsBothAsLinks() throws Exception {
        // shown is the text with the [url] markup removed, as the row displays it.
        String a = server.getBaseUrl() + "/gag/a1002", b = server.getBaseUrl() + "/gag/a1003", shown = "See " + a + " or " + b;
        server.getComments().list(url, "hot", null, 50, null, "u1", new ApiJson(server.getBaseUrl()));
        server.getComments().add(url, "See [url]" + a + "[/url] or [url]" + b + "[/url]", null, false, "u2", new ApiJson(server.getBaseUrl()));
        open("a1001");
        until("linked comment", () -> texts().contains(shown));
        android.text.Spanned spanned = (android.text.Spanned) ((TextView) row(shown).findViewById(ViewIds3.content)).getText();
        List<String> links = new ArrayList<>();
        // Collects the text each LinkSpan covers, in span order.
        for (Object span : spanned.getSpans(0, spanned.length(), unnamed.LinkSpan.class)) {
            links.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        }
        // Both URLs are links, in the order they appear in the text.
        assertEquals(Arrays.asList(a, b), links);
    }

    @Test
    public void aLinkInACommentOpensTheInAppBrowserWhoseBarSharesAndGoesBack() throws Exception {
        String link = server.getBaseUrl() + "/gag/a1002";
        server.getComments().list(url, "hot", null, 50, null, "u1", new ApiJson(server.getBaseUrl()));
        server.getComments().add(url, "Look [url]" + link + "[/url]", null, false, "u2", new ApiJson(server.getBaseUrl()));
        open("a1001");
        until("linked comment", () -> texts().contains("Look " + link));
        TextView content = (TextView) row("Look " + link).findViewById(ViewIds3.content);
        android.text.Spanned spanned = (android.text.Spanned) content.getText();
        android.text.style.ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), unnamed.LinkSpan.class);
        assertEquals(1, spans.length);
        // Calls the span's onClick directly with the TextView as the widget.
        spans[0].onClick(content);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), started.getComponent().getClassName());
        // The browser gets the link in its "url" extra.
        assertEquals(link, started.getStringExtra("url"));
        ActivityController<InAppBrowserActivity> bc = Robolectric.buildActivity(InAppBrowserActivity.class, started);
        InAppBrowserActivity browser = bc.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            View share = browser.findViewById(R.id.ab_web_share);
            assertEquals("the bar shows the browser's share button", View.VISIBLE, share.getVisibility());
            share.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(browser).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Share opens a chooser that wraps an ACTION_SEND intent.
            assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

            android.webkit.WebView web = (android.webkit.WebView) browser.findViewById(ViewIds3.webview);
            // Robolectric's web view keeps no history of its own: record two pages as a real one would.
            shadowOf(web).pushEntryToHistory(link);
            // Two pages are recorded, so there is one page to go back to.
            shadowOf(web).pushEntryToHistory(link + "/next");
            browser.findViewById(R.id.ab_web_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The bar's back button calls goBack once.
            assertEquals("the bar's back goes back in the page", 1, shadowOf(web).getGoBackInvocations());
        } finally {
            // The browser is torn down even when an assertion fails, since closed() only ends the
            // comment screen.
            bc.pause().stop().destroy();
        }
    }
}
