/*
 * A dialog asking the user to rate the app on the store. The title and the positive-button text
 * come from the report type chooser of the FeedbackManager singleton for the current activity. The
 * positive button posts FeedbackOpenPlayStoreEvent on the bus for a subscriber to act on, while
 * the negative button only lets the dialog close.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.evmevo.android.feedback.otto.FeedbackOpenPlayStoreEvent;

import unnamed.EventBus;
import unnamed.FeedbackManager;
import com.lordelio.android.app.R;

public class FeedbackRateOnStorePromptDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        FragmentActivity activity = getActivity();
        builder.setTitle(feedbackManager().getReportTypeChooser().getRateTitle(activity));
        builder.setMessage(R.string.feedback_rate_on_store);
        builder.setPositiveButton(feedbackManager().getReportTypeChooser().getRateButtonText(activity),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.post(new FeedbackOpenPlayStoreEvent());
                    }
                });
        builder.setNegativeButton(R.string.feedback_not_now,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // User cancelled the dialog
                    }
                });

        return builder.create();
    }

    /**
     * Looked up on each call rather than kept in a field, so every builder step reads the
     * singleton as it is at that moment.
     */
    FeedbackManager feedbackManager() {
        return FeedbackManager.getInstance();
    }

}
