/*
 * Hosts the notification settings screen as a single fragment inside the navigation base activity,
 * with the sliding menu turned off. onCreate must set the layout and call initComponents before
 * switchNotificationSettingsFragment, because the fragment is placed through switchContent.
 */
package com.lordelio.android.app.ui.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.fragments.setting.NotificationSettingsFragment;

import android.support.v4.app.FragmentManager;

public class NotificationSettingsActivity extends BaseNavActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        super.initComponents();
        switchNotificationSettingsFragment();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected boolean showSlidingMenu() {
        return false;
    }

    protected void switchNotificationSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        String tag = "notification_settings";
        Fragment f = fm.findFragmentByTag(tag);
        if (null == f) {
            f = new NotificationSettingsFragment();
        }
        // Popping the whole back stack first leaves the settings fragment as the only content, and
        // a fragment already found under the "notification_settings" tag is reused instead of
        // adding a second one.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        switchContent(f, false, tag);
    }
}
