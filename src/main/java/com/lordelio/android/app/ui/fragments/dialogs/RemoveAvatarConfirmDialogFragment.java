/*
 * Asks the user to confirm removing the profile avatar. It supplies the message and button texts
 * to BaseConfirmDialogFragment and posts EditProfileRemoveAvatarEvent on the AppManager bus when
 * the positive button is pressed.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.content.DialogInterface;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.setting.EditProfileRemoveAvatarEvent;

import unnamed.AppManager;

public class RemoveAvatarConfirmDialogFragment extends BaseConfirmDialogFragment {
    @Override
    public String getMessage() {
        return getString(R.string.setting_avatar_remove_confirm);
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.setting_avatar_yes_remove);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.cancel);
    }

    @Override
    public void onPositiveClick(DialogInterface dialog, int which) {
        // Only the positive button posts anything, and the event carries no data.
        AppManager.getInstance().post(new EditProfileRemoveAvatarEvent());
    }
}
