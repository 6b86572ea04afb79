/*
 * Tells the user a group is invalid, naming it in both the title and the message, and restarts the
 * host activity when the single button is pressed.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lordelio.android.app.R;

import unnamed.ActivityRestarter;
import unnamed.Logger;

public class InvalidGroupDialogFragment extends BaseDialogFragment {
    private String groupName;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        // Arguments are optional here. Without them, or without a "group_name" entry, groupName
        // stays null and is passed to both format strings as it is.
        if (getArguments() != null) {
            groupName = getArguments().getString("group_name");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(String.format(getString(R.string.invalid_group_title), groupName))
               .setMessage(String.format(getString(R.string.invalid_group_msg), groupName))
               .setPositiveButton(R.string.invalid_group_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity() is read at click time, so the restart targets whichever
                        // activity hosts the fragment at that moment.
                        new ActivityRestarter(getActivity()).restart();
                    }
                });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
