/*
 * Hosts the social settings screen as a single fragment in the navigation base activity, reusing
 * the activity_notification_settings layout, with the sliding menu off. onCreate sets the layout
 * and calls initComponents before placing the fragment through switchContent.
 */
package com.lordelio.android.app.ui.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.fragments.setting.SocialSettingsFragment;

import android.support.v4.app.FragmentManager;

public class SocialSettingsActivity extends BaseNavActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        super.initComponents();
        switchSocialSettingsFragment();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean willRefreshSocialAccount() {
        return true;
    }
    
    @Override
    protected boolean showSlidingMenu() {
        return false;
    }

    protected void switchSocialSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        String tag = "social_settings";
        Fragment f = fm.findFragmentByTag(tag);
        if (null == f) {
            f = new SocialSettingsFragment();
        }
        // The back stack is cleared entirely, and an existing fragment under the "social_settings"
        // tag is reused rather than duplicated.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switchContent(f, false, tag);
    }
}
