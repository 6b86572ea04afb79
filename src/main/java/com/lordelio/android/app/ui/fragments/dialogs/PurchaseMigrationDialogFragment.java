/*
 * Invites the user to migrate purchases with a ConfirmDialog whose text names the user when one is
 * logged in. Pressing the button sends the user to the More page.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.BaseNavActivity;

import unnamed.AppManager;
import unnamed.ConfirmDialog;

public class PurchaseMigrationDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean isLoggedIn = false;
    private static AppManager eventBus = AppManager.getInstance();

    public static PurchaseMigrationDialogFragment newInstance(String username) {
        Bundle extras = new Bundle();
        extras.putString("username", username);
        PurchaseMigrationDialogFragment f = new PurchaseMigrationDialogFragment();
        f.setArguments(extras);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = getString(R.string.migration_message_guest);

        if (args != null && args.getString("username") != null) {
            // Any username other than "guest" counts as logged in. A null or missing username
            // leaves isLoggedIn false, so the guest message is shown.
            isLoggedIn = !"guest".equals(args.getString("username"));
        }

        if (isLoggedIn && args != null && args.getString("username") != null) {
            message = String.format(getString(R.string.migration_message), args.getString("username"));
        }

        ConfirmDialog dialog = new ConfirmDialog(this.getActivity(), getString(R.string.migration_requiest_title), message);
        // isLoggedIn also chooses the dialog's alternate style.
        dialog.setUseAlternate(isLoggedIn);
        dialog.setButtonClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The cast means this dialog must be shown from a BaseNavActivity.
        BaseNavActivity activity = (BaseNavActivity)getActivity();
        activity.goToMorePage();
    }
}
