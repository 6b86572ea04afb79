/*
 * Shows a one-button notice about remembering the scroll position. The OK listener is empty, so
 * pressing it only closes the dialog.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lordelio.android.app.R;

import unnamed.Logger;

public class RememberPositionDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.remember_scroll_position_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        Dialog dialog = builder.create();
        // Touching outside the dialog also closes it, with the same effect as OK.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
