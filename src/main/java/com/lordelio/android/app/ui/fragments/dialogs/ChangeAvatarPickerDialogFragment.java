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
import unnamed.IntHolder;
import unnamed.Logger;

public class ChangeAvatarPickerDialogFragment extends BaseDialogFragment  implements DialogInterface.OnClickListener {

    public static ChangeAvatarPickerDialogFragment newInstance() {
        return new ChangeAvatarPickerDialogFragment();
    }


    private ArrayAdapter<String> adapter;

    /**
     * The codes EditProfileFragment reads, by list position: gallery 3, a meme (random avatar) 4,
     * trollface (also a random meme avatar) 4, delete 1. Code 2 (camera capture) has no row.
     */
    private static final int[] OPTION_CODES = {3, 4, 4, 1};

    /**
     * The order of the list matters: onClick posts OPTION_CODES[which]. Reordering or inserting
     * items changes the values receivers get.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", this.toString());
        List<String> items = new ArrayList<String>();
        items.add(getString(R.string.fragment_page_dialog_avatar_picker_option_gallery));
        items.add(getString(R.string.fragment_page_dialog_avatar_picker_option_meme));
        items.add(getString(R.string.fragment_page_dialog_avatar_picker_option_trollface));
        items.add(getString(R.string.fragment_page_dialog_avatar_picker_option_delete));

        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);

        Dialog d = builder.create();
        d.setCanceledOnTouchOutside(true);
        return d;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The code of the picked row, as EditProfileFragment reads it.
            AppManager.getInstance().post(new IntHolder(OPTION_CODES[which]));
        } catch (Exception e) {
        }
    }
}
