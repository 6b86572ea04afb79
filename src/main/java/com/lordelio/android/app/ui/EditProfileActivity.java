/*
 * Hosts one profile-editing screen, chosen by the int extra KEY_TYPE: basic profile, change email
 * or change password. On a fresh start onCreate logs the visit and puts the matching fragment into
 * vg_content. It builds on BaseNavActivity but turns the sliding menu off and closes itself when
 * the action bar back button event arrives.
 */
package com.lordelio.android.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.ui.fragments.setting.EditProfileChangeEmailFragment;
import com.lordelio.android.app.ui.fragments.setting.EditProfileChangePasswordFragment;
import com.lordelio.android.app.ui.fragments.setting.EditProfileFragment;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.Subscribe;

public class EditProfileActivity extends BaseNavActivity {

    private static final String TAG = "EditProfileActivity";
    private static AppManager appController = AppManager.getInstance();

    public static final String KEY_TYPE = "type";

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CHANGE_EMAIL = 1;
    public static final int TYPE_CHANGE_PASSWORD = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Runs after setContentView because initComponents looks up action bar views in this
        // layout.
        initComponents();
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was already in vg_content, so replacing it again would discard its state.
        if (savedInstanceState == null) {
            // A missing extra defaults to TYPE_NORMAL; an unknown value reaches the default branch
            // and leaves vg_content empty.
            switch (getIntent().getIntExtra(KEY_TYPE, TYPE_NORMAL)) {
                case TYPE_CHANGE_EMAIL:
                    Logger.trackScreen("ChangeEmail");
                    Logger.trackEvent("EditProfile", "VisitChangeEmail");
                    Logger.trackEditProfile("visit-change-email");
                    nativeReplaceFragment(createChangeEmailFragment());
                    break;
                case TYPE_CHANGE_PASSWORD:
                    Logger.trackScreen("ChangePassword");
                    Logger.trackEvent("EditProfile", "VisitChangePassword");
                    Logger.trackEditProfile("visit-change-password");
                    nativeReplaceFragment(createChangePasswordFragment());
                    break;
                case TYPE_NORMAL:
                    Logger.trackScreen("EditProfile");
                    Logger.trackEvent("EditProfile", "VisitBasicProfile");
                    Logger.trackEditProfile("visit-normal");
                    nativeReplaceFragment(createNormalFragment());
                    break;
                default:
                    break;
            }

        }
    }

    private Fragment createNormalFragment() {
        return new EditProfileFragment();
    }

    private Fragment createChangeEmailFragment() {
        return new EditProfileChangeEmailFragment();
    }

    private Fragment createChangePasswordFragment() {
        return new EditProfileChangePasswordFragment();
    }

    /**
     * Replaces whatever fragment is in vg_content without adding to the back stack, so back leaves
     * the activity rather than returning to an empty container.
     */
    private void nativeReplaceFragment(Fragment f) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.vg_content, f);
        ft.commit();
    }

    /**
     * Read by resetDrawerController in onResume, so the drawer stays disabled on this screen.
     */
    @Override
    public boolean showSlidingMenu() {
        return false;
    }

    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        finish();
    }
}
