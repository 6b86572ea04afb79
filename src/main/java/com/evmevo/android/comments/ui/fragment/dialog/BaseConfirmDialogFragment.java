/*
 * Builds an OK/cancel alert dialog whose texts come from overridable getters, so subclasses change
 * only the title, message or button labels. A null title or message leaves that part out, which is
 * what the base getters return. The positive button runs the onPositiveClick hook and then
 * notifies the confirm listener; the negative button only runs its own hook.
 */
package com.evmevo.android.comments.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import unnamed.ConfirmListener;
import unnamed.StringIds3;

public class BaseConfirmDialogFragment extends DialogFragment {

    /**
     * Optional; with none set, confirming still runs onPositiveClick.
     */
    ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        String title = getTitle();
        String message = getMessage();

        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(message);
        }

        builder.setPositiveButton(getPositiveText(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The hook runs before the listener, so subclass work completes before the
                        // listener is told.
                        onPositiveClick(dialog, id);

                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(getNegativeText(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onNegativeClick(dialog, id);
                    }
                });

        final AlertDialog dialog = builder.create();
        // Touching outside cancels the dialog without firing either button callback.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public String getTitle() {
        return null;
    }

    public String getMessage() {
        return null;
    }

    public String getPositiveText() {
        // Labels are resolved with getString, so the fragment must be attached when the dialog is
        // built.
        return getString(StringIds3.ok);
    }

    public String getNegativeText() {
        return getString(StringIds3.cancel);
    }

    public void onPositiveClick(DialogInterface di, int id) {

    }

    public void onNegativeClick(DialogInterface di, int id) {

    }
}
