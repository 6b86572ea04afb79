/*
 * Asks the user to confirm logout. On the positive button it signs out of social accounts, resets
 * the login state and the stored account, restarts the activity and shows a success toast. The
 * negative button only closes the dialog.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.BaseNavActivity;

import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.Logger;

public class LogoutDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.d("onCreateDialog", toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirm_logout)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast means this dialog must be shown from a BaseNavActivity.
                        BaseNavActivity activity = (BaseNavActivity)getActivity();
                        activity.getSocialController().logout();
                        activity.getNavHelper().onLogout();

                        // The login status is reset before issueGuestLoginIfNeeded runs, so that
                        // check runs against the logged-out state.
                        activity.resetLoginStatus();
                        activity.issueGuestLoginIfNeeded();

                        AppManager.getInstance().getAccount().reset(true);

                        new ActivityRestarter(activity).restart();
                        showToast(getString(R.string.logout_succeed));
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
