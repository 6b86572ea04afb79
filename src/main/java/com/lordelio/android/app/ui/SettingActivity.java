/*
 * Hosts SettingsFragment in the main_content container and closes on the action-bar back event.
 */
package com.lordelio.android.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.ui.fragments.setting.SettingsFragment;

import unnamed.AppManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.Logger;
import unnamed.Subscribe;

public class SettingActivity extends BaseNavActivity {
    private static final String TAG = "SettingActivity";
    private static AppManager appController = AppManager.getInstance();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        Logger.logScreen("Setting");
        this.initComponents();
        // Only on a fresh start. After recreation the fragment manager restores the previous
        // fragment itself, and replacing it again would discard that restored state.
        if (savedInstanceState == null) {

            final Fragment fragment = createFragment();
            nativeReplaceFragment(fragment);
        }
    }

    
    private Fragment createFragment() {
        return new SettingsFragment();
    }
    
    /**
     * replace removes any fragment already in main_content before adding this one. commit
     * schedules the change rather than applying it at once.
     */
    private void nativeReplaceFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_content, f);
        ft.commit();
    }

    @Override
    protected boolean showSlidingMenu() {
        return false;
    }

    
    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        this.finish();
    }

}
