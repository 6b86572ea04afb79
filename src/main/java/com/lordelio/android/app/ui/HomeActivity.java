package com.lordelio.android.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lordelio.android.app.R;

import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;

import unnamed.FeedbackPrompter;
import unnamed.Subscribe;

/**
 * The home screen: the five tabs (Hot, Fresh, Explore, Notifications or sign-in, Profile) under
 * the shared action bar. Back closes it only when pressed twice. Opened with extra "tab" it shows
 * that tab; with a /hot or /trending link, Hot. It may ask for a rating (FeedbackPrompter).
 */
public class HomeActivity extends BaseNavActivity {

    private FeedbackPrompter mFeedbackPrompter;
    private int mPendingTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initComponents();

        mFeedbackPrompter = new FeedbackPrompter();
        mFeedbackPrompter.attach(this);

        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        showPendingTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFeedbackPrompter.maybeShowFeedback();
        // the banner or poster from the remote config
        getBannerManager().showBroadcast(this);
    }

    @Override
    public void onDestroy() {
        mFeedbackPrompter.detach();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // the pager has its tabs from here on (BaseNavActivity's onStart sets them up)
        showPendingTab();
    }

    private void showPendingTab() {
        if (mPendingTab >= 0) {
            ((ViewPager) findViewById(R.id.view_pager)).setCurrentItem(mPendingTab, false);
            mPendingTab = -1;
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("tab")) {
            mPendingTab = intent.getIntExtra("tab", 0);
            return;
        }
        Uri data = intent.getData();
        if (data != null && !data.getPathSegments().isEmpty()) {
            String listType = data.getPathSegments().get(0);
            if ("hot".equals(listType) || "trending".equals(listType)) {
                mPendingTab = 0;
            }
        }
    }

    /** The action bar's drawer button opens the menu. */
    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        getNavHelper().openDrawer();
    }

    @Override
    protected boolean enableTabControl() {
        return true;
    }

    @Override
    protected boolean needConfirmBeforeClose() {
        return true;
    }
}
