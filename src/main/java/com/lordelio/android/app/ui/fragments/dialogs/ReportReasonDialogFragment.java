/*
 * Lets the user pick a reason for reporting a post from a three-row list. It posts a
 * PostReportEvent with the post id and the chosen reason id on the default event bus.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.post.PostReportEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventBus;
import unnamed.Logger;

public class ReportReasonDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    private String postId;
    private ArrayAdapter<String> adapter;
    /** The reason id of each row: the list shows reasons 1, 3 and 2 in that order. */
    private static final int[] REASON_IDS = {1, 3, 2};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        // getArguments() must hold "post_id"; with no arguments this line throws.
        postId = getArguments().getString("post_id");

        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.post_report_reason_1));
        items.add(getString(R.string.post_report_reason_3));
        items.add(getString(R.string.post_report_reason_2));
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: tapping the second row gives which = 1, so reasonId = REASON_IDS[1] = 3.
        int reasonId = REASON_IDS[which];
        try {
            // Any exception while posting is caught here, so the click handler never throws.
            EventBus.getDefaultBus().post(new PostReportEvent(postId, reasonId));
        } catch (Exception e) {}
    }
}
