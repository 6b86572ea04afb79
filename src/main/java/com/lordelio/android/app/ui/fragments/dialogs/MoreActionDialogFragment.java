/*
 * Offers a one-item action menu for a post: the owner gets Delete and everyone else gets Report.
 * onCreateDialog fixes the choice from the "post_id" and "is_owner" arguments. onClick posts
 * PostDeleteBeginEvent or PostReportBeginEvent for that post on the AppManager bus.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.post.PostDeleteBeginEvent;
import com.lordelio.android.app.otto.post.PostReportBeginEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppManager;
import unnamed.Logger;

public class MoreActionDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    /**
     * The bus is taken once, when the fragment is constructed, and is used for every post from
     * onClick.
     */
    private AppManager eventBus = AppManager.getInstance();

    private String postId;
    private boolean isOwner = false;
    private ArrayAdapter<String> adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        postId = getArguments().getString("post_id");
        // A missing "is_owner" entry reads as false, which shows the report item.
        isOwner = getArguments().getBoolean("is_owner");

        List<String> items = new ArrayList<String>();
        if (!isOwner) {
            items.add(getString(R.string.post_more_item_report));
        } else {
            items.add(getString(R.string.post_more_item_delete));
        }
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list has one row, so which is always 0 and is ignored; isOwner alone decides which
        // event is posted.
        if (!isOwner) {
            eventBus.post(new PostReportBeginEvent(postId));
        } else {
            eventBus.post(new PostDeleteBeginEvent(postId));
        }
    }
}
