/*
 * A Handler that, on any message, calls CommentListingFragment.requestAdReload with true for its
 * fragment and logs the comment-time-trigger event. The fragment is held weakly, and nothing
 * happens once it has been collected or while it is not resumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.lordelio.android.app.ui.fragments.comment.CommentListingFragment;
import com.lordelio.android.app.ui.fragments.comment.CommentListingFragment$1;

import java.lang.ref.WeakReference;

public class CommentTimeHandler
extends Handler {
    private WeakReference<CommentListingFragment> fragmentRef;

    /**
     * The second argument is unused; this constructor only forwards to the private one.
     */
    public CommentTimeHandler(CommentListingFragment fragment, CommentListingFragment$1 marker) {
        this(fragment);
    }

    private CommentTimeHandler(CommentListingFragment fragment) {
        this.fragmentRef = new WeakReference<CommentListingFragment>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CommentListingFragment fragment = this.fragmentRef.get();
        if (fragment != null && fragment.isResumed()) {
            CommentListingFragment.requestAdReload(fragment, true);
            Logger.event("comment-time-trigger");
        }
    }
}
