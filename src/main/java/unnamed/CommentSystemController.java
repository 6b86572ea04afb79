package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.evmevo.android.comments.otto.AddCommentQuotaExceededEvent;
import com.evmevo.android.comments.otto.AskForLoginEvent;
import com.evmevo.android.comments.otto.AskForPostEvent;

/**
 * The comment screen's side of the comments library. While it has an action listener it listens on
 * the library's bus: a login request becomes a pending action and a post request a write request
 * for the listener, and a refused comment sets the quota. The quota is unknown (bypassed) until the
 * server first refuses a comment over it; then count is the comments left (limit - count of the
 * event) and writing is blocked.
 * <p>
 * A pending action's bundle holds "pending_action" (like, dislike, unvote, report or delete),
 * "comment_id" and, for report and delete, "url"; handlePendingAction replays it once logged in.
 */
public class CommentSystemController {
    private final CommentManager manager = new CommentManager();
    private CommentActionListener actionListener;
    private TextCountListener textCountListener;
    private boolean registered;
    private boolean attached;

    private int quotaCount;
    private int quotaLimit;
    private String quotaMessage;

    public void setActionListener(CommentActionListener listener) {
        actionListener = listener;
        if (listener != null && !registered) {
            EventBus.getDefaultBus().register(this);
            registered = true;
        }
    }

    public void setTextCountListener(TextCountListener listener) {
        textCountListener = listener;
    }

    /**
     * Leaves the bus and drops the listeners; the quota is kept.
     */
    public void release() {
        if (registered) {
            EventBus.getDefaultBus().unregister(this);
            registered = false;
        }
        if (attached) {
            manager.detach();
            attached = false;
        }
        actionListener = null;
        textCountListener = null;
    }

    /**
     * After a login: the quota known so far was another user's.
     */
    public void resume() {
        quotaCount = 0;
        quotaLimit = 0;
        quotaMessage = null;
    }

    public void handlePendingAction(Activity activity, FragmentManager fragmentManager, Bundle bundle) {
        String action = bundle.getString("pending_action");
        String commentId = bundle.getString("comment_id");
        if (action == null || commentId == null) {
            return;
        }
        if (!attached) {
            manager.attach(activity);
            attached = true;
        }
        String key = manager.getKey();
        if ("like".equals(action)) {
            CommentActions.likeComment(key, commentId);
        } else if ("dislike".equals(action)) {
            CommentActions.dislikeComment(key, commentId);
        } else if ("unvote".equals(action)) {
            CommentActions.unvoteComment(key, commentId);
        } else if ("report".equals(action)) {
            CommentActions.showReportConfirm(activity, fragmentManager, key, bundle.getString("url"), commentId);
        } else if ("delete".equals(action)) {
            CommentActions.showDeleteConfirm(activity, fragmentManager, key, bundle.getString("url"), commentId);
        }
    }

    public boolean isQuotaBypassed() {
        return quotaLimit <= 0;
    }

    public int getQuotaCount() {
        return quotaCount;
    }

    public int getQuotaLimit() {
        return quotaLimit;
    }

    public String getQuotaMessage() {
        return quotaMessage != null ? quotaMessage : manager.getQuotaErrorMessage();
    }

    /**
     * The next check shows the default message (or the server's next one) again.
     */
    public void resetQuotaMessage() {
        quotaMessage = null;
    }

    @Subscribe
    public void onAskForLogin(AskForLoginEvent event) {
        if (actionListener != null) {
            actionListener.onPendingAction(event.extras != null ? event.extras : new Bundle());
        }
    }

    @Subscribe
    public void onAskForPost(AskForPostEvent event) {
        if (actionListener != null) {
            actionListener.onWriteRequested();
        }
    }

    @Subscribe
    public void onAddCommentQuotaExceeded(AddCommentQuotaExceededEvent event) {
        quotaLimit = event.limit;
        quotaCount = event.limit - event.count;
        quotaMessage = manager.getQuotaErrorMessage();
    }
}
