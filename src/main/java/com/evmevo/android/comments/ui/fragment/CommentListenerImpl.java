/*
 * Adapts row callbacks from the comment list adapter into actions on the owning listing fragment.
 * Most callbacks act only while the fragment is visible, but errors are forwarded regardless. The
 * more-action callback looks the comment up in the shared comment store and opens an owner or
 * viewer dropdown, choosing by whether the logged-in user created the comment. It wires the
 * fragment's action listener into that dropdown, so delete and report choices come back through
 * that listener. Vote callbacks pass the fragment manager's key and the comment id to the comment
 * action helpers.
 */
package com.evmevo.android.comments.ui.fragment;

import android.text.TextUtils;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionCommentOwnerDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.MoreActionCommentViewerDialogFragment;

import unnamed.CommentDatabase;
import unnamed.CommentActions;
import unnamed.CommentListener;

class CommentListenerImpl implements CommentListener {
    /**
     * Back-reference to the fragment that created this listener; every callback reads state from
     * it or forwards to it.
     */
    final CommentSystemListingFragment fragment;

    CommentListenerImpl(CommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatus(String url) {
        // The visibility gate keeps status forwarding from reaching a fragment that is not on
        // screen.
        if (fragment.isVisible()) {
            fragment.forwardStatus(url);
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Unlike the other callbacks, errors are forwarded even when the fragment is not visible.
        fragment.forwardError(errorMessage);
    }

    @Override
    public void onPair(String param1, String param2) {
        if (fragment.isVisible()) {
            fragment.forwardPair(param1, param2);
        }
    }

    @Override
    public void onIdAndText(int id, long param, String text) {
        if (fragment.isVisible()) {
            // The int id is dropped; only the long parameter and the text reach the fragment.
            fragment.forwardIdAndText(param, text);
        }
    }

    @Override
    public void onMoreAction(int id, String commentId, String commentAuthorName) {
        if (fragment.isVisible()) {
            // An id that is missing from the store yields no dialog at all.
            Comment comment = CommentDatabase.getInstance().getComment(commentId);
            if (comment != null) {
                User user = comment.getUser();
                // Share is offered only when the comment has a non-empty permalink, and the
                // profile entry only for non-anonymous comments.
                boolean showShare = !TextUtils.isEmpty(comment.getPermalink());
                boolean showGoProfile = !CommentWrapper.isAnonymous(comment);
                // A comment with no user also opens no dialog.
                if (user != null) {
                    // The creator gets the dropdown ending in delete; anyone else gets the one
                    // ending in report.
                    if (CommentWrapper.isCommentCreator(comment, CommentDatabase.getInstance().getLoginUserId())) {
                        MoreActionCommentOwnerDialogFragment dialog = MoreActionCommentOwnerDialogFragment
                                .newInstance(commentId, commentAuthorName, showGoProfile, showShare);
                        // Both dialogs send delete or report back through the fragment's shared
                        // action listener.
                        dialog.setListener(fragment.actionListener);
                        dialog.show(fragment.getChildFragmentManager(), "more_action");
                    } else {
                        MoreActionCommentViewerDialogFragment dialog = MoreActionCommentViewerDialogFragment
                                .newInstance(commentId, commentAuthorName, showGoProfile, showShare);
                        dialog.setListener(fragment.actionListener);
                        dialog.show(fragment.getChildFragmentManager(), "more_action");
                    }
                }
            }
        }
    }

    @Override
    public void onLike(int id, String commentId) {
        if (fragment.isVisible()) {
            // Like, dislike and unvote all pass the fragment manager's key together with the
            // comment id.
            CommentActions.likeComment(fragment.getManager().getKey(), commentId);
        }
    }

    @Override
    public void onDislike(int id, String commentId) {
        if (fragment.isVisible()) {
            CommentActions.dislikeComment(fragment.getManager().getKey(), commentId);
        }
    }

    @Override
    public void onUnvote(int id, String commentId) {
        if (fragment.isVisible()) {
            CommentActions.unvoteComment(fragment.getManager().getKey(), commentId);
        }
    }
}
