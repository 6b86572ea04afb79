/*
 * Asks about or confirms purchase migration, choosing a notice message from three flags passed
 * through newInstance and acting on the button press. onCreateDialog copies the flags into fields
 * and picks the text. onClick reads the same fields and either posts StartPurchaseMigrationEvent
 * on the "purchase_migration" channel or tells the nav helper the migration is done.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.purchase.StartPurchaseMigrationEvent;

import unnamed.EventBus;
import unnamed.NoticeDialog;

// TODO so many flags?!
public class PurchaseMigrationConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private boolean isLoggedIn = false;
    private boolean isPurchased = false;
    private boolean isMigrated = false;

    public static PurchaseMigrationConfirmDialogFragment newInstance(boolean isLoggedIn, boolean isPurchased, boolean isMigrated) {
        PurchaseMigrationConfirmDialogFragment f = new PurchaseMigrationConfirmDialogFragment();

        Bundle extras = new Bundle();
        extras.putBoolean("is_logged_in", isLoggedIn);
        extras.putBoolean("is_purchased", isPurchased);
        extras.putBoolean("is_successfully_migrated", isMigrated);

        f.setArguments(extras);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The guest message is the fallback when there are no arguments or the user is not logged
        // in.
        String message = getString(R.string.migration_request_message_guest);

        if (args != null) {
            isLoggedIn = args.getBoolean("is_logged_in");
            isPurchased = args.getBoolean("is_purchased");
            isMigrated = args.getBoolean("is_successfully_migrated");
            // Each of the two logged-in cases gets its own text, and a logged-out user keeps the
            // default.
            if (isLoggedIn && isPurchased) {
                message = getString(R.string.migration_request_message_guest_purchased);
            } else if (isLoggedIn && !isPurchased) {
                message = getString(R.string.migration_request_message_purchased);
            }

            // A completed migration overrides every other message, and isMigrated also switches
            // the dialog to its alternate style below.
            if (isMigrated) {
                message = getString(R.string.migration_complete_success_message_new);
            }
        }

        NoticeDialog dialog = new NoticeDialog(getActivity(), getString(R.string.migration_requiest_title), message);
        dialog.setUseAlternate(isMigrated);
        dialog.setButtonClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Example: logged in, purchased and not migrated starts the migration, and migrated goes
        // to the nav helper. Any other combination, such as a guest, takes no action here.
        if (isLoggedIn && isPurchased && !isMigrated) {
            EventBus.post("purchase_migration", new StartPurchaseMigrationEvent());
        } else if (isMigrated) {
            getBaseNavActivity().getNavHelper().onPurchaseMigrated();
        }
    }
}
