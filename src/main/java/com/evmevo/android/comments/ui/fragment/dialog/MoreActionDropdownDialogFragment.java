/*
 * Base for the comment action dropdowns: it reads the comment id and two visibility flags from the
 * arguments, asks the subclass for item labels when the dialog is created, and shows them in a
 * list whose taps go to the subclass's onClick. delete and report forward to the action listener
 * only when both a listener and an id are present. Subclasses expect the argument keys written by
 * their newInstance factories.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.MoreActionAdapter;
import unnamed.MoreActionListener;

public abstract class MoreActionDropdownDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private String[] items;
    private String commentId;
    private boolean showGoProfile;
    private boolean showShare;
    private MoreActionListener listener;

    /**
     * items stays null until onCreateDialog builds it.
     */
    public static String[] getItems(MoreActionDropdownDialogFragment fragment) {
        return fragment.items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commentId = getArguments().getString("comment_id");
        showGoProfile = getArguments().getBoolean("show_go_profile");
        showShare = getArguments().getBoolean("show_share");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // buildItems also fills the subclass's position-to-action table, so it must run here
        // before any tap can arrive.
        items = buildItems();
        final MoreActionAdapter adapter = new MoreActionAdapter(this);
        // This fragment is the click listener, so each list tap reaches the subclass's onClick
        // with the row position.
        builder.setAdapter(adapter, this);

        final AlertDialog dialog = builder.create();
        // Touching outside dismisses the dialog without any click.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener or a null id the request is silently dropped.
     */
    protected void delete(String commentId) {
        if (listener != null) {
            if (commentId != null) {
                listener.onDelete(commentId);
            }
        }
    }

    protected void report(String commentId) {
        if (listener != null) {
            if (commentId != null) {
                listener.onReport(commentId);
            }
        }
    }

    protected abstract String[] buildItems();

    protected boolean isShowGoProfile() {
        return showGoProfile;
    }

    protected boolean isShowShare() {
        return showShare;
    }

    public String getCommentId() {
        return this.commentId;
    }
}
