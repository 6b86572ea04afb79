/*
 * A dialog fragment that shows a rating bar and reports the chosen rating on the event bus.
 * onCreate selects style 2, DialogFragment's no-frame style, with FancyDialogTheme. onCreateView
 * inflates the layout, and setupListeners wires the rating bar and the backdrop and container
 * clicks.
 */
package com.evmevo.android.feedback.ui.dialogs;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.evmevo.android.feedback.otto.FeedbackRatedEvent;

import unnamed.EventBus;
import com.lordelio.android.app.R;

public class FeedbackRateDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.FancyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new AlertDialog.Builder(getActivity());

        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        View layout = inflater.inflate(R.layout.feedback_dialog_rate, null);
        setupListeners(layout);
        return layout;
    }

    private void setupListeners(View v) {
        ((RatingBar) v.findViewById(R.id.rate)).setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Posts on every change, since fromUser is never checked; a rating of 3.5
                        // arrives as 3. The dialog closes after each post.
                        EventBus.post(new FeedbackRatedEvent((int)rating));
                        // dismissAllowingStateLoss still closes the dialog after the state has
                        // been saved, where dismiss would throw.
                        dismissAllowingStateLoss();
                    }
                });
        // Only taps on the backdrop close the dialog; taps on the container are swallowed
        View.OnClickListener onBackDropClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both views share one listener, so the id check decides which one was tapped.
                if (v.getId() == R.id.backdrop) {
                    dismiss();
                }
            }
        };
        v.findViewById(R.id.backdrop).setOnClickListener(onBackDropClickListener);
        v.findViewById(R.id.container).setOnClickListener(onBackDropClickListener);
    }
}
