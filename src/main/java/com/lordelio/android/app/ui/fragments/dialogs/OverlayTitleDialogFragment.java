/*
 * Shows a dialog whose only content is a title text, inflated from overlay_title_dialog, and
 * closes it when the user touches outside. The title comes from newInstance through the arguments,
 * and onCreate reads it before onCreateDialog uses it.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.app.R;

import unnamed.Logger;

public class OverlayTitleDialogFragment extends BaseDialogFragment {
    private String title;

    public static OverlayTitleDialogFragment newInstance(String title) {
        OverlayTitleDialogFragment f = new OverlayTitleDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("title", title);
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so title is set by the time the view is built.
        // getArguments() must not be null, so create instances through newInstance.
        title = getArguments().getString("title");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.overlay_title_dialog, null);
        TextView titleView = (TextView)view.findViewById(R.id.title);
        titleView.setText(title);
        builder.setView(view);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
