/*
 * Shows one post list chosen by intent extras and lets subclasses swap in other content. onCreate
 * runs a fixed sequence: an optional screen log, onCreateSetContentView, initComponents, then
 * onCreateProcessArgument, which calls onCreateFragment. Subclasses therefore override those hooks
 * rather than onCreate. The current fragment is kept in mCurrentFragment and posted on the app
 * event bus as a TabStateChangedEvent with value 2, both on every fragment resume and after each
 * showFragment call.
 */
package com.lordelio.android.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.tab.TabStateChangedEvent;
import com.evmevo.android.comments.ui.widget.RotatingImageView;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.Subscribe;

public class SectionListActivity extends BaseNavActivity {
    static AppManager appController = AppManager.getInstance();
    private static final boolean DEBUG = false;
    private static final String TAG = "SectionListActivity";
    private int mListType;
    Fragment mCurrentFragment;
    private boolean mOpenFromExternal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logging needs both the subclass hook and the should_log_GA extra, which defaults to true
        // when absent.
        if (this.shouldLogGAScreen() && this.getIntent().getBooleanExtra("should_log_GA", true))
            Logger.logScreen("Section");

        this.onCreateSetContentView();
        this.initComponents();
        this.onCreateProcessArgument();
    }

    protected boolean shouldLogGAScreen() {
        return true;
    }
    
    protected void onCreateProcessArgument() {
        // Read before the fragment is created. onAbBackClicked later uses it to decide whether to
        // open home first.
        mOpenFromExternal = getIntent().getBooleanExtra("external", false);
        mCurrentFragment = onCreateFragment();
    }

    protected Fragment onCreateFragment() {
        // A missing list_type extra means type 1. group_id, tag and user_id are passed as null
        // when absent.
        mListType = getIntent().getIntExtra("list_type", 1);
        Fragment f = switchPostListFragment(mListType, 
                getIntent().getStringExtra("group_id"), 
                getIntent().getStringExtra("tag"), 
                getIntent().getStringExtra("user_id"), true);
        return f;
    }
    
    protected void onCreateSetContentView() {
        setContentView(R.layout.activity_section_list);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        appController.post(new TabStateChangedEvent(2, mCurrentFragment));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, so the system back key closes the screen directly.
        this.finish();
    }

    /**
     * Tab control is disabled on this screen.
     */
    @Override
    protected boolean enableTabControl() {
        return false;
    }

    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
        // Screens opened with the external extra open home before finishing.
        if (mOpenFromExternal) {
            getNavHelper().openHome();
        }
        this.finish();
    }

    protected void showFragment(int type, String groupId, String tag, String userId, boolean immediate) {
    	mCurrentFragment = switchPostListFragment(type, groupId, tag, userId, immediate);
    	
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                if (!isFinishing())
                    appController.post(new TabStateChangedEvent(2, mCurrentFragment));
            }
        };
        // The event is posted 400 ms later and skipped if the activity is finishing by then.
        // mCurrentFragment is read when the runnable runs, so a second showFragment call within
        // that delay changes which fragment is posted.
        handler.postDelayed(r, 400L);
    }

    protected void showLoading() {
        RotatingImageView loading = (RotatingImageView)findViewById(R.id.img_loading);
        loading.startRotation();
        loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        RotatingImageView loading = (RotatingImageView)findViewById(R.id.img_loading);
        // Both loading helpers need the current layout to contain img_loading.
        loading.clearAnimation();
        loading.setVisibility(View.GONE);
    }

    @Override
    protected boolean showSlidingMenu() {
        return false;
    }

}
