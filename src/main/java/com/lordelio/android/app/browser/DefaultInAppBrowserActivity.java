/*
 * Hosts an in-app browser fragment in R.id.browser and turns bar events into closing the activity.
 * onCreate reads the "url" extra, then calls the onCreateProcessArgument hook, then builds the
 * fragment through createBrowserFragment. Subclasses rely on that order to read extra arguments
 * before their fragment is created. Back presses are first offered to event subscribers through a
 * ToggleState.
 */
package com.lordelio.android.app.browser;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebGoCommentClickedEvent;
import com.lordelio.android.app.ui.BaseNavActivity;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.ToggleState;
import unnamed.Subscribe;

public class DefaultInAppBrowserActivity extends BaseNavActivity {

    @SuppressWarnings("unused")
    private static final String TAG = "DefaultInAppBrowserActivity";
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;

    private static AppManager OM = AppManager.getInstance();

    private String mUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_inapp_browser);
        // Binds the bar's buttons (web back, forward, stop, share) as PostCommentsActivity does.
        super.initComponents();
        mUrl = getIntent().getStringExtra("url");
        // This hook must run before createBrowserFragment so that fields a subclass sets here are
        // ready when the fragment is built.
        onCreateProcessArgument();
        nativeReplaceFragment(createBrowserFragment(mUrl));
    }

    @Override
    public void onStart() {
        super.onStart();
        logMetrics();
    }

    protected void onCreateProcessArgument() {
    }

    protected void logMetrics() {
        Logger.logScreen("InAppBrowser");
    }

    public Fragment createBrowserFragment(String url) {
        return BridgedInAppBrowserFragment.newInstance(url);
    }

    protected void nativeReplaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // All four animation resources are 0, so the fragment swap happens with no transition.
        ft.setCustomAnimations(0, 0, 0, 0);
        ft.replace(R.id.browser, fragment);
        ft.commit();

    }

    @Override
    protected void initComponents() {
        // Does nothing
    }

    @Override
    protected boolean showSlidingMenu() {
        // Browser do not need that stuff
        return false;
    }

    @Subscribe
    public void onAbWebGoCommentClicked(AbWebGoCommentClickedEvent event) {
        // Do nothing
    }

    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The state starts disabled. A subscriber such as the fragment's onInAppBrowserBack sets
        // enabled when it navigates the WebView back. Only when nothing claimed the press does the
        // default back behaviour run and finish the activity.
        ToggleState state = new ToggleState();
        unnamed.EventBus.post(state);
        if (!state.enabled) {
            super.onBackPressed();
        }
    }
}
