/*
 * Lets the user pick one of three gender options from a plain list and reports the choice by
 * posting a NamedCount on the AppManager bus. newInstance stores a caller key in the arguments,
 * and onCreate reads it back. onClick then posts that key paired with the tapped row position, so
 * whoever listens can tell which request the answer belongs to.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.lordelio.android.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.NamedCount;

public class GenderPickerDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    private String callbackKey;
    private ArrayAdapter<String> adapter;

    /**
     * The key is kept in the arguments rather than only in a field, so it is restored when the
     * system recreates the fragment.
     */
    public static GenderPickerDialogFragment newInstance(String callbackKey) {
        GenderPickerDialogFragment f = new GenderPickerDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("callbackKey", callbackKey);
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackKey = getArguments().getString("callbackKey");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        List<String> items = new ArrayList<String>();
        // Row 0 is the not-applicable choice, so a tap on it sends 0.
        items.add(getString(R.string.gender_not_applicable));
        // The position is the code sent: EditProfileFragment reads 1 as male and 2 as female.
        items.add(getString(R.string.gender_male));
        items.add(getString(R.string.gender_female));

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the tapped row index, 0 to 2, and is posted unchanged. Any exception from
            // posting is caught, so the tap never throws out of the dialog.
            AppManager.getInstance().post(new NamedCount(callbackKey, which));
        } catch (Exception e) {}
    }
}
