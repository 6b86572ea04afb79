/*
 * Shows the login prompt and the NSFW confirmation for post actions. A pending action is written
 * as extras on the login intent: the action key, the post id and, for votes, the vote fields.
 * resumeAfterLogin later reads those extras back, and cancelAfterLogin drops them. Both remove the
 * action extra, so the same intent cannot carry the action a second time.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lordelio.android.app.otto.SafeModeChangedEvent;
import com.lordelio.android.app.ui.SocialLoginActivity;

/**
 * The dialogs of post actions that need more from the user: logged out, a vote asks to log in
 * first; the NSFW cover asks to show such posts. The action waiting for a login rides in the
 * login screen's intent and is done by resumeAfterLogin once the login succeeds.
 */
public class PostDialogs {

    /**
     * Its presence marks an intent as carrying a pending action, and its value is ACTION_VOTE or
     * ACTION_NSFW; both resumeAfterLogin and cancelAfterLogin key on it.
     */
    private static final String EXTRA_ACTION = "pending_post_action";
    private static final String ACTION_VOTE = "vote";
    private static final String ACTION_NSFW = "nsfw";

    public static void showUpvoteDialog(Context context, String postId, int vote, String source, boolean send, int upCount, int downCount) {
        // Nothing is sent now: the vote and its counters travel in the login intent until
        // resumeAfterLogin replays them.
        showLoginDialog(context, voteIntent(context, postId, vote, source, send, upCount, downCount));
    }

    public static void showDownvoteDialog(Context context, String postId, int vote, String source, boolean send, int upCount, int downCount) {
        // Builds the same intent as showUpvoteDialog, so only the vote argument tells the two
        // apart.
        showLoginDialog(context, voteIntent(context, postId, vote, source, send, upCount, downCount));
    }

    /**
     * The NSFW cover was tapped. Logged out, the user logs in first; then NSFW posts are shown
     * once the user agrees.
     */
    public static void showOffNsfw(final Activity activity, final Post post, final PostListState state) {
        // Logged out, the intent carries only the action and the post id, and resumeAfterLogin
        // then turns NSFW on without showing the confirmation below.
        if (!AppManager.getInstance().getAccount().isLoggedIn()) {
            Intent intent = new Intent(activity, SocialLoginActivity.class);
            intent.putExtra(EXTRA_ACTION, ACTION_NSFW);
            intent.putExtra("post_id", post.postId);
            showLoginDialog(activity, intent);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.post_list_nsfw_message)
                .setPositiveButton(R.string.post_list_nsfw_show, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tracked with the list state of the screen that showed the cover, before
                        // the setting changes.
                        Logger.trackPostAction(state, "show-nsfw");
                        showNsfw(post);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * After a login: does the action that waited for it, once.
     */
    public static void resumeAfterLogin(Activity activity, Intent intent) {
        String action = intent.getStringExtra(EXTRA_ACTION);
        // Removing the extra right after reading it means a second call with this intent finds no
        // action and does nothing.
        intent.removeExtra(EXTRA_ACTION);
        String postId = intent.getStringExtra("post_id");
        // A missing or unknown action falls through both branches, and missing vote extras default
        // to vote 0, send true and counts 0.
        if (ACTION_VOTE.equals(action)) {
            PostActions.upvote(activity, postId, intent.getIntExtra("vote", 0), intent.getStringExtra("source"),
                    intent.getBooleanExtra("send", true), intent.getIntExtra("up_count", 0), intent.getIntExtra("down_count", 0));
        } else if (ACTION_NSFW.equals(action)) {
            // Only the id travelled in the intent, so the post is looked up again from the data
            // controller.
            showNsfw(AppManager.getInstance().getDataController().getGagById(postId));
        }
    }

    /**
     * The login was given up: the waiting action is dropped.
     */
    public static void cancelAfterLogin(Activity activity, Intent intent) {
        // A null intent, or one with no waiting action, is ignored, so only a real drop is logged.
        if (intent != null && intent.hasExtra(EXTRA_ACTION)) {
            Logger.logAction("Auth", "CancelPendingAction", intent.getStringExtra(EXTRA_ACTION));
            intent.removeExtra(EXTRA_ACTION);
        }
    }

    private static Intent voteIntent(Context context, String postId, int vote, String source, boolean send, int upCount, int downCount) {
        Intent intent = new Intent(context, SocialLoginActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_VOTE);
        intent.putExtra("post_id", postId);
        intent.putExtra("vote", vote);
        intent.putExtra("source", source);
        intent.putExtra("send", send);
        intent.putExtra("up_count", upCount);
        intent.putExtra("down_count", downCount);
        return intent;
    }

    private static void showLoginDialog(final Context context, final Intent loginIntent) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.post_list_reason_login)
                .setPositiveButton(R.string.ab_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
                        if (!(context instanceof Activity)) {
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(loginIntent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private static void showNsfw(Post post) {
        // The setting is turned on before the event is posted, so handlers of SafeModeChangedEvent
        // already read NSFW as shown.
        AppManager.getInstance().getSettings().setShowNsfw(true);
        EventBus.post(new SafeModeChangedEvent(post));
    }
}
