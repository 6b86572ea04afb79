/*
 * Confirmation dialog for deleting a post. On confirm it posts a PostDeleteEvent on the default
 * EventBus carrying the "post_id" argument, and leaves the deletion to whichever subscriber
 * handles that event.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.content.DialogInterface;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.post.PostDeleteEvent;

import unnamed.EventBus;

public class DeleteConfirmDialogFragment extends BaseConfirmDialogFragment {
    @Override
    public String getMessage() {
        return getString(R.string.page_entry_delete_confirm_dialog_message);
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.page_entry_delete_confirm_dialog_button_positive);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.cancel);
    }

    @Override
    public void onPositiveClick(DialogInterface dialog, int id) {
        // With no arguments the event is still posted, carrying a null id.
        String pid = null;
        if (getArguments() != null) {
            pid = getArguments().getString("post_id");
        }
        EventBus.getDefaultBus().post(new PostDeleteEvent(pid));
    }
}
