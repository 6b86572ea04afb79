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
     * The order of the list matters: onClick posts which+1, so gallery is 1, meme 2, trollface 3
     * and delete 4. Reordering or inserting items changes the values receivers get.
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
            // Shifted by one so the posted values start at 1, not 0.
            AppManager.getInstance().post(new IntHolder(which+1));
        } catch (Exception e) {
        }
    }
}
