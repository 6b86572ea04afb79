/*
 * Shows a list of debug facts in a dialog: the time until the next rating prompt, the prompt
 * status, the sampling id, then app and device info lines. Tapping either of the first two rows
 * resets the matching setting and shows a toast.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppManager;
import unnamed.Clock;
import unnamed.DebugInfo;
import unnamed.HumanTimeFormatter;

public class DebugDialogFragment extends BaseDialogFragment {

    AppManager app = AppManager.getInstance();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        List<String> list = new ArrayList<String>();

        // Both values are in milliseconds, so the difference is divided by 1000 before formatting;
        // a time already in the past gives a negative difference.
        long diffSec = app.getSettings().getNextRatingTime() - Clock.now();

        list.add("Next Rating Prompt: " +  HumanTimeFormatter.formatShort(app.context, diffSec/1000));
        list.add("Rate prompt status: " + app.getSettings().getFeedbackStatus());
        list.add("----");
        list.add("Sampling id: " + app.getSettings().getSamplingId());

        list.addAll(Arrays.asList(DebugInfo.getAppInfo()));
        list.addAll(Arrays.asList(DebugInfo.getDeviceInfo()));

        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which rows were added: 0 is the rating-time row
                // and 1 is the status row, and tapping any other row does nothing. The list is not
                // rebuilt, so the shown text stays unchanged until the dialog is opened again.
                if (position == 0) {
                    app.getSettings().setNextRatingTime(Clock.now());
                    showToast("set next rating prompt time to now");
                } else if (position == 1) {
                    app.getSettings().setRating(0);
                    showToast("set rate prompt status to RATE_NEW");
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(listView);

        Dialog d = builder.create();
        d.setCanceledOnTouchOutside(true);
        return d;
    }
}
