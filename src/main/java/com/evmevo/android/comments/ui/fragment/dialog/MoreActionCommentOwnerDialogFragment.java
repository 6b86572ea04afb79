/*
 * Dropdown of actions for a comment the logged-in user wrote: profile, copy, share and delete.
 * buildItems decides which entries appear and records in actionIds the action id behind each
 * position, and onClick maps the clicked position back through that array. Profile, copy and share
 * are posted as bus events for the listing fragment's subscribers, while delete goes through the
 * base class to the action listener. buildItems runs when the dialog is created, so actionIds is
 * filled before any click arrives.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evmevo.android.comments.otto.CopyCommentEvent;
import com.evmevo.android.comments.otto.GoToProfileEvent;
import com.evmevo.android.comments.otto.ShareCommentEvent;

import java.util.ArrayList;

import unnamed.EventBus;
import unnamed.StringIds3;

public class MoreActionCommentOwnerDialogFragment extends MoreActionDropdownDialogFragment {

    /**
     * Parallel to the item labels: actionIds[i] is the action shown in row i.
     */
    private int[] actionIds;

    private String authorName;

    public static MoreActionCommentOwnerDialogFragment newInstance(String commentId, String authorName, boolean showGoProfile, boolean showShare) {
        final MoreActionCommentOwnerDialogFragment frag = new MoreActionCommentOwnerDialogFragment();
        final Bundle args = new Bundle();
        args.putString("comment_id", commentId);
        args.putString("author_name", authorName);
        args.putBoolean("show_go_profile", showGoProfile);
        args.putBoolean("show_share", showShare);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The comment id and visibility flags are read by the base onCreate; only the author name
        // is read here.
        authorName = getArguments().getString("author_name");
    }

    // Action ids: 1 go to profile, 2 copy text, 3 share, 4 delete
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Example: with profile hidden and share shown, actionIds is {2, 3, 4}, so position 0
        // copies, 1 shares and 2 deletes.
        switch (actionIds[i]) {
            case 1:
                EventBus.getDefaultBus().post(new GoToProfileEvent(authorName));
                break;
            case 2:
                EventBus.getDefaultBus().post(new CopyCommentEvent(getCommentId()));
                break;
            case 3:
                EventBus.getDefaultBus().post(new ShareCommentEvent(getCommentId()));
                break;
            case 4:
                delete(getCommentId());
                break;
        }
    }

    @Override
    protected String[] buildItems() {
        String[] items;

        ArrayList<Integer> itemIds = new ArrayList<Integer>();

        if (isShowGoProfile()) {
            // Copy and delete are always present, while profile and share depend on the argument
            // flags, giving two to four items.
            itemIds.add(1);
        }

        itemIds.add(2);

        if (isShowShare()) {
            itemIds.add(3);
        }

        itemIds.add(4);

        items = new String[itemIds.size()];
        actionIds = new int[itemIds.size()];

        int i = 0;
        for (int actionId : itemIds) {
            switch (actionId) {
                case 1:
                    // The profile label is a format string filled with the author name prefixed by
                    // "@".
                    items[i] = String.format(getString(StringIds3.go_to_profile), "@" + authorName);
                    break;
                case 2:
                    items[i] = getString(StringIds3.copy_comment_text);
                    break;
                case 3:
                    items[i] = getString(StringIds3.share_comment);
                    break;
                case 4:
                    items[i] = getString(StringIds3.delete);
                    break;
            }

            // Recorded at the same index as the label, so the clicked position lines up with its
            // action.
            actionIds[i] = actionId;
            i++;
        }

        return items;
    }
}
