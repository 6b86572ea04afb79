/*
 * Receives delete and report choices from the comment dropdowns and turns them into confirmation
 * dialogs shown through the listing fragment's child fragment manager. Both methods ignore a null
 * id and swallow any exception the flow throws. Delete first asks the action helpers whether the
 * comment may be deleted, and if not shows a long toast instead of a dialog.
 */
package com.evmevo.android.comments.ui.fragment;

import android.widget.Toast;

import unnamed.CommentActions;
import unnamed.MoreActionListener;
import unnamed.StringIds3;

class MoreActionListenerImpl implements MoreActionListener {
    final CommentSystemListingFragment fragment;

    MoreActionListenerImpl(CommentSystemListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReport(final String commentId) {
        if (commentId != null) {
            try {
                // Passes the fragment manager's key and the fragment's URL along with the comment
                // id.
                CommentActions.showReportConfirm(fragment.getActivity(), fragment.getChildFragmentManager(),
                        fragment.getManager().getKey(), fragment.getUrl(), commentId);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDelete(final String commentId) {
        if (commentId != null) {
            try {
                if (!CommentActions.canDelete(commentId)) {
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                        // The toast is shown only while the activity exists and is not finishing.
                        Toast.makeText(fragment.getActivity(), StringIds3.fail_delete_with_reply,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    CommentActions.showDeleteConfirm(fragment.getActivity(), fragment.getChildFragmentManager(),
                            fragment.getManager().getKey(), fragment.getUrl(), commentId);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
