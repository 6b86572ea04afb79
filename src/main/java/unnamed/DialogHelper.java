/*
 * Shows the post dialogs of one FragmentActivity through its support FragmentManager. Each public
 * show method builds a fragment and usually an argument bundle keyed by "post_id", then passes
 * both to the private show. That method drops the request while the activity is finishing,
 * dismisses any dialog already under the shared tag, and adds the new one under that same tag. The
 * tag is the only state the methods share, and isShowing also reads it.
 */
package unnamed;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;

import com.lordelio.android.app.ui.fragments.dialogs.DebugTilesDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.DeleteConfirmDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.MoreActionDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.OverlayTitleDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ReportReasonDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ShareActionDialogFragment;

/**
 * Shows the post dialogs of one activity (share, more actions, delete, report, debug tiles,
 * title). At most one of them is shown at a time, under one tag; a new one replaces the one
 * showing.
 */
public class DialogHelper {
    /**
     * Every dialog is added under this single tag, so a lookup by it finds whichever one was added
     * last.
     */
    private static final String TAG = "post_dialog";

    private final FragmentActivity activity;

    public DialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    /** True when the screen may show a dialog now: none of this helper's dialogs is on screen. */
    public boolean isShowing() {
        // Returns false only when the tagged fragment is a DialogFragment whose dialog exists and
        // is on screen; no fragment, or a dialog not yet created, gives true.
        Fragment f = fm().findFragmentByTag(TAG);
        return !(f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                && ((DialogFragment) f).getDialog().isShowing());
    }

    private void show(DialogFragment dialog, Bundle args) {
        if (activity.isFinishing()) {
            return;
        }
        if (args != null) {
            dialog.setArguments(args);
        }
        // Dismissing first keeps a single fragment under the tag. Both this call and the commit
        // below allow state loss, so they don't throw once the activity has saved its state.
        Fragment old = fm().findFragmentByTag(TAG);
        if (old instanceof DialogFragment) {
            ((DialogFragment) old).dismissAllowingStateLoss();
        }
        fm().beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
    }

    private static Bundle postArgs(String postId) {
        Bundle args = new Bundle();
        args.putString("post_id", postId);
        return args;
    }

    public void showSmartShare(Post post) {
        show(new ShareActionDialogFragment(), postArgs(post.postId));
    }

    public void showMoreMenu(Post post) {
        Bundle args = postArgs(post.postId);
        String userId = AppSettings.getInstance().getUserId();
        // The flag is true only when a user id is stored, the post has extras, and the two ids are
        // equal; a logged-out user or a post without extras gives false.
        args.putBoolean("is_owner", userId != null && post.extras != null && userId.equals(post.extras.userId));
        show(new MoreActionDialogFragment(), args);
    }

    public void showDeletePost(String postId) {
        show(new DeleteConfirmDialogFragment(), postArgs(postId));
    }

    public void showReportPost(String postId) {
        show(new ReportReasonDialogFragment(), postArgs(postId));
    }

    public void showDebugTiles(String tileData) {
        show(new DebugTilesDialogFragment(), postArgs(tileData));
    }

    public void showTitle(String title) {
        // The title reaches the fragment through newInstance, so null is passed and show leaves
        // that fragment's arguments as they are.
        show(OverlayTitleDialogFragment.newInstance(title), null);
    }
}
