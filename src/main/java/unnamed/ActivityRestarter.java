package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lordelio.android.app.browser.DefaultInAppBrowserActivity;
import com.lordelio.android.app.browser.GagInAppBrowserActivity;
import com.lordelio.android.app.ui.EditProfileActivity;
import com.lordelio.android.app.ui.ForgotPasswordActivity;
import com.lordelio.android.app.ui.PostCommentsActivity;
import com.lordelio.android.app.ui.SectionListActivity;
import com.lordelio.android.app.ui.SocialLoginActivity;
import com.lordelio.android.app.ui.SocialSignUpActivity;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.app.ui.UserProfileListActivity;
import com.lordelio.android.app.ui.WelcomeAuthActivity;
import com.lordelio.android.app.ui.fragments.dialogs.GagProgressDialogFragment;

/**
 * The app's navigator: builds the intents to the app's screens from what the caller passes and
 * starts them from the context it was made with, and shows or hides the progress dialog. The
 * restart* methods open a screen from outside the app (a notification, a logout): the home
 * screen becomes the root of a fresh task and the target opens above it.
 */
public class ActivityRestarter {
    // The home screen is looked up by name; it is the launcher's target after the splash screen.
    private static final String HOME_ACTIVITY = "com.lordelio.android.app.ui.HomeActivity";
    private static final String PROGRESS_DIALOG_TAG = "progress_dialog";
    private static final String PRIVACY_URL = "http://app.example/privacy";
    // Home tab that lists the notifications (Hot, Fresh, Explore, Notifications, Profile).
    private static final int NOTIFS_TAB = 3;
    // Home tab with the account menu, where one logs in.
    private static final int PROFILE_TAB = 4;

    private final Context context;

    public ActivityRestarter(Context context) {
        this.context = context;
    }

    private void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Intent intentTo(Class<?> target) {
        return new Intent(context, target);
    }

    private Intent homeIntent() {
        return new Intent().setClassName(context, HOME_ACTIVITY);
    }

    private Intent freshHomeIntent() {
        Intent home = homeIntent();
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return home;
    }

    /** Starts the home screen in a fresh task with the target above it. */
    private void restartTo(Intent target) {
        context.startActivities(new Intent[]{freshHomeIntent(), target});
    }

    private Intent commentsIntent(String postId, String commentSystem, String highlightCommentId,
                                  boolean external, boolean forceExpandLongPost) {
        Intent i = intentTo(PostCommentsActivity.class);
        i.putExtra("post_id", postId);
        i.putExtra("comment_system", commentSystem);
        if (highlightCommentId != null) {
            i.putExtra("highlight_comment_id", highlightCommentId);
        }
        i.putExtra("external", external);
        i.putExtra("force_expand_long_post", forceExpandLongPost);
        return i;
    }

    // ===========================================================
    // Progress dialog

    public void showProgressDialog(FragmentManager fm, String message) {
        hideProgressDialog(fm);
        GagProgressDialogFragment.newInstance(message).show(fm, PROGRESS_DIALOG_TAG);
    }

    public void hideProgressDialog(FragmentManager fm) {
        Fragment f = fm.findFragmentByTag(PROGRESS_DIALOG_TAG);
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismissAllowingStateLoss();
        }
    }

    // ===========================================================
    // Home and app

    public void openHome() {
        startActivity(homeIntent());
    }

    /** Closes every screen and starts the app again from the home screen. */
    public void restart() {
        startActivity(freshHomeIntent());
    }

    /**
     * Logs out: the session, the account and its data go (DataController.logout), and the user's
     * notifications no longer apply.
     */
    public void onLogout() {
        AppManager.getInstance().getDataController().logout();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** The purchases moved to this account: restart so the screens show what it has unlocked. */
    public void onPurchaseMigrated() {
        restart();
    }

    /**
     * Opens the app's menu, the home screen's Profile tab, above the calling screen, which stays
     * to finish what waited for a login.
     */
    public void openDrawer() {
        Intent home = homeIntent();
        home.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        home.putExtra("tab", PROFILE_TAB);
        startActivity(home);
    }

    /** The sign-in tab is done: back to the home screen below it. */
    public void finishAuth() {
        Intent home = homeIntent();
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
    }

    /** Rates the app: opens its page in the store, or on the web when no store app is installed. */
    public void start() {
        String pkg = context.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            openUrl("https://play.google.com/store/apps/details?id=" + pkg);
        }
    }

    // ===========================================================
    // Sign-in

    public void openLogin() {
        startActivity(intentTo(SocialLoginActivity.class));
    }

    public void showLoginPrompt() {
        startActivity(intentTo(WelcomeAuthActivity.class));
    }

    public void openForgotPassword() {
        startActivity(intentTo(ForgotPasswordActivity.class));
    }

    /** Sign-up with e-mail; the extras of the caller's intent go along. */
    public void goToRegister(Intent from) {
        Intent i = intentTo(SocialSignUpActivity.class);
        if (from != null && from.getExtras() != null) {
            i.putExtras(from.getExtras());
        }
        startActivity(i);
    }

    /** Sign-in with a social account; the extras of the caller's intent go along. */
    public void goToSocialConnect(Intent from) {
        Intent i = intentTo(SocialLoginActivity.class);
        if (from != null && from.getExtras() != null) {
            i.putExtras(from.getExtras());
        }
        startActivity(i);
    }

    public void joinWithEmail(Intent from) {
        goToRegister(from);
    }

    public void joinWithFacebook(Intent from) {
        Intent i = new Intent(from);
        i.putExtra("fromAuthActivity", true);
        goToSocialConnect(i);
    }

    public void openAccountSettings() {
        Intent i = intentTo(EditProfileActivity.class);
        i.putExtra(EditProfileActivity.KEY_TYPE, EditProfileActivity.TYPE_NORMAL);
        startActivity(i);
    }

    public void goBack() {
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    // ===========================================================
    // Lists and users

    public void openSection(String groupId) {
        Intent i = intentTo(SectionListActivity.class);
        i.putExtra("list_type", 1);
        i.putExtra("group_id", groupId);
        i.putExtra("tag", groupId + "-" + 1);
        startActivity(i);
    }

    private void openList(int listType) {
        Intent i = intentTo(SectionListActivity.class);
        i.putExtra("list_type", listType);
        i.putExtra("group_id", "1");
        i.putExtra("tag", "1-" + listType);
        startActivity(i);
    }

    /** The list of newest posts (list code 3, as the /fresh link opens). */
    public void showNew(int count) {
        openList(3);
    }

    /** The featured list (list code 1, the hot list). */
    public void showFeed(int count) {
        openList(1);
    }

    public void openUserProfile(String username) {
        Intent i = intentTo(UserProfileListActivity.class);
        i.putExtra("profile_type", UserProfileListActivity.PROFILE_TYPE_USERNAME);
        i.putExtra("username", username);
        i.putExtra("list_type", 10);
        i.putExtra("tag", username + "-" + 10);
        startActivity(i);
    }

    public void openMentionedUser(String username) {
        openUserProfile(username);
    }

    // ===========================================================
    // Posts

    /** The full-screen pager of a list, at the tapped post; a null state opens just the post. */
    public void openPostDetail(Post post, PostListState state) {
        Intent i = intentTo(SwipeOverlayActivity.class);
        i.putExtra("gag_id", post.postId);
        if (state != null && !state.isSingleMode()) {
            i.putExtra("list_type", state.getListType());
            i.putExtra("group_id", state.getGroupId());
            i.putExtra("filter_key", state.getFilterKey());
        }
        startActivity(i);
    }

    public void openVideo(Post post) {
        openPostDetail(post, null);
    }

    /** An album post is a web page: it opens in the in-app browser with the post's vote bar. */
    public void openAlbum(String url, String postId) {
        Intent i = intentTo(GagInAppBrowserActivity.class);
        i.putExtra("url", url);
        i.putExtra("post_id", postId);
        startActivity(i);
    }

    public void openComments(String postId, String commentSystem, boolean external, boolean forceExpandLongPost) {
        startActivity(commentsIntent(postId, commentSystem, null, external, forceExpandLongPost));
    }

    public void openCommentsHighlight(String postId, String commentSystem, String commentId, boolean external, boolean forceExpandLongPost) {
        startActivity(commentsIntent(postId, commentSystem, commentId, external, forceExpandLongPost));
    }

    public void openCommentPermalink(String postId, String commentSystem, String commentId, boolean external, boolean forceExpandLongPost) {
        openCommentsHighlight(postId, commentSystem, commentId, external, forceExpandLongPost);
    }

    public void restartToPost(String postId, boolean external) {
        restartTo(commentsIntent(postId, "comment-system", null, external, false));
    }

    public void restartToPostComment(String postId, String commentSystem, String commentId, boolean external, boolean forceExpandLongPost) {
        restartTo(commentsIntent(postId, commentSystem, commentId, external, forceExpandLongPost));
    }

    public void restartToNotifs() {
        Intent home = freshHomeIntent();
        home.putExtra("tab", NOTIFS_TAB);
        startActivity(home);
    }

    // ===========================================================
    // Web

    public void openUrl(String url) {
        Intent i = intentTo(DefaultInAppBrowserActivity.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    public void openPrivacy() {
        openUrl(PRIVACY_URL);
    }
}
