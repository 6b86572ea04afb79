/*
 * Confirmation dialog for unlinking a social account. It is built from a platform key and a flag
 * that says whether unlinking also logs the user out. The base class takes the title, message and
 * button texts from the getters. Confirming posts an unlink request with both values on the
 * default event bus.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.setting.RequestUnlinkSocialAccountEvent;

import unnamed.EventBus;

public class UnlinkSocialAccountConfirmDialogFragment extends BaseConfirmDialogFragment {

    private String message;
    private String platform;
    private boolean willLogout;

    public static UnlinkSocialAccountConfirmDialogFragment newInstance (String platform, boolean willLogout) {
        UnlinkSocialAccountConfirmDialogFragment fragment = new UnlinkSocialAccountConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putString("platform", platform);
        args.putBoolean("will_logout", willLogout);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            platform = getArguments().getString("platform");
            willLogout = getArguments().getBoolean("will_logout");
            // With an empty or missing platform, message stays null and getTitle returns null.
            if (!TextUtils.isEmpty(platform)) {
                message = String.format(getString(R.string.settings_unlink_account_title_format), getPlatformName(platform));
            }
        }
    }

    /**
     * Only "facebook" and "google-plus" map to display names; any other key, or null, yields null.
     */
    private String getPlatformName (String platform) {
        String name = null;
        if (platform != null) {
            if (platform.equals("facebook")) {
                name = getString(R.string.social_platform_facebook);
            } else if (platform.equals("google-plus")) {
                name = getString(R.string.social_platform_google_plus);
            }
        }
        return name;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog, int which) {
        // Both values come straight from the arguments read in onCreate, so the request matches
        // what newInstance was given.
        EventBus.getDefaultBus().post(new RequestUnlinkSocialAccountEvent(platform, willLogout));
    }

    @Override
    public String getTitle() {
        return message;
    }

    @Override
    public String getMessage() {
        // The body text appears only when unlinking will also log out; otherwise getMessage
        // returns null.
        return willLogout ? getString(R.string.settings_unlink_account_message) : null;
    }

    @Override
    public String getPositiveText() {
        return getString(R.string.settings_unlink_account_positive_text);
    }

    @Override
    public String getNegativeText() {
        return getString(R.string.any_cancel);
    }
}
