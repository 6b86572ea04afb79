/*
 * A list dialog offering suggestion, report and rate choices for sending feedback. onCreateDialog
 * adds the three items in a fixed order and registers the fragment itself as the click listener,
 * so onClick receives the tapped position. Suggestion and report post a FeedbackTypeSelectedEvent
 * on the default bus, while rate opens FeedbackRateDialog instead.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.evmevo.android.feedback.otto.FeedbackTypeSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import com.lordelio.android.app.R;

public class FeedbackTypeChooserDialog
extends DialogFragment
implements DialogInterface.OnClickListener {

    private ArrayAdapter<String> typeAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.feedback_dialog_suggestion));
        items.add(getString(R.string.feedback_dialog_report));
        items.add(getString(R.string.feedback_dialog_rate));

        typeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(typeAdapter, this);
        builder.setTitle(getString(R.string.feedback_title_send_feedback));

        Dialog dialog = builder.create();
        // Touching outside the list closes the dialog with no choice made, so no event is posted.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Position 1 maps to "2", anything else but rate to "1"; reordering the items means
            // changing this mapping too. Type "3" is a question (as in the profile's feedback
            // rows), so the rate row asks for a rating instead of posting "3".
            if (which == 1) {
                EventBus.getDefaultBus().post(new FeedbackTypeSelectedEvent("2"));
            } else if (which == 2) {
                new FeedbackRateDialog().show(getFragmentManager(), "feedback_rate");
            } else {
                EventBus.getDefaultBus().post(new FeedbackTypeSelectedEvent("1"));
            }
        } catch (Exception e) {
            // Any failure while posting or showing is printed and swallowed, so a tap never throws
            // out of the click handler.
            e.printStackTrace();
        }
    }
}
