/*
 * Reports the end of a purchase migration with a success or failure message in an
 * EmptyNoticeDialog. Pressing its button tells the nav helper that the purchase was migrated, but
 * only on success.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.lordelio.android.app.R;

import unnamed.EmptyNoticeDialog;

public class PurchaseMigrationCompleteDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean isSuccess = false;

    public static PurchaseMigrationCompleteDialogFragment newInstance(boolean isSuccess) {
        Bundle extras = new Bundle();
        extras.putBoolean("is_success", isSuccess);

        PurchaseMigrationCompleteDialogFragment f = new PurchaseMigrationCompleteDialogFragment();
        f.setArguments(extras);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message;

        Bundle args = getArguments();
        // With no arguments the failure message is shown and isSuccess stays false, so the button
        // does nothing.
        if (args != null && args.getBoolean("is_success")) {
            message = getString(R.string.migration_complete_success_message);
            // The outcome is kept in a field because onClick, which runs later, needs the same
            // result.
            isSuccess = true;
        } else {
            message = getString(R.string.migration_complete_failed_message);
        }

        EmptyNoticeDialog dialog = new EmptyNoticeDialog(this.getActivity(), getString(R.string.migration_requiest_title), message);
        dialog.setButtonClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (isSuccess) {
            getBaseNavActivity().getNavHelper().onPurchaseMigrated();
        }
    }
}
