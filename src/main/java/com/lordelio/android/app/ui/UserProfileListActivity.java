/*
 * Shows a user's section list once that user's profile has loaded. onCreateProcessArgument reads
 * the list parameters, plus one identifier chosen by profile_type. onCreate relies on those fields
 * being set when it requests the profile through CacheManager with callback key 1100.
 * onUserProfileLoadedEvent then shows the list fragment on the UI thread, but only for events that
 * carry that key and a non-null user.
 */
package com.lordelio.android.app.ui;

import android.os.Bundle;

import com.lordelio.android.app.R;
import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.app.otto.UserProfileLoadedEvent;

import unnamed.ActionBarHelper;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.Subscribe;

public class UserProfileListActivity extends SectionListActivity
{
    private static final String TAG = "UserProfileListActivity";
    private static final boolean DEBUG = false;

    private static AppSettings appComponent = AppSettings.getInstance();

    public static final int PROFILE_TYPE_USER_ID = 0;
    public static final int PROFILE_TYPE_ACCOUNT_ID = 1;
    public static final int PROFILE_TYPE_USERNAME = 2;

    /**
     * Selects which one of the three id fields gets filled; an unknown profile_type leaves them
     * all null, and onCreate then sends no request.
     */
    private int mProfileType = PROFILE_TYPE_USER_ID;
    private String mAccountId;
    private String mUsername;
    private String mUserId;

    // list params (start)
    int mListType;
    String mGroupId;
    String mTag;
    // list params (end)


    @Override
    protected void onCreateProcessArgument()
    {
        // list_type defaults to 1 on this screen.
        mListType = getIntent().getIntExtra("list_type", 1);

        mGroupId = getIntent().getStringExtra("group_id");
        mTag = getIntent().getStringExtra("tag");

        mProfileType = getIntent().getIntExtra("profile_type", PROFILE_TYPE_USER_ID);
        switch (mProfileType)
        {
            case PROFILE_TYPE_USER_ID:
                mUserId = getIntent().getStringExtra("user_id");
                break;
            case PROFILE_TYPE_ACCOUNT_ID:
                mAccountId = getIntent().getStringExtra("account_id");
                break;
            case PROFILE_TYPE_USERNAME:
                mUsername = getIntent().getStringExtra("username");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The loading indicator appears only on a fresh start, but the profile request below is
        // sent on every creation.
        if(savedInstanceState == null)
        {
            showLoading();
        }

        Logger.trackScreen("Overview");

        switch (mProfileType)
        {
            case PROFILE_TYPE_USER_ID:
                // The user-id and account-id cases both call loadProfileByAccountId, and all three
                // requests use the key 1100 that the event handler filters on.
                CacheManager.getInstance().loadProfileByAccountId(mUserId, 1100L);
                break;
            case PROFILE_TYPE_ACCOUNT_ID:
                CacheManager.getInstance().loadProfileByAccountId(mAccountId, 1100L);
                break;
            case PROFILE_TYPE_USERNAME:
                CacheManager.getInstance().loadProfileByUsername(null, mUsername, 1100L);
                break;
        }
    }

    @Override
    protected void initComponents()
    {
        super.initComponents();

        ActionBarHelper abHelper = getAbHelper();
        if (abHelper != null)
        {
            abHelper.reset();
            abHelper.setLogoVisible(true);
            abHelper.setBackVisible(true);
            abHelper.setTitle(getString(R.string.user_profile));
            abHelper.setBackVisible(true);
        }
    }

    @Subscribe
    public void onUserProfileLoadedEvent(UserProfileLoadedEvent event)
    {
        // Only handle the profile requested by this screen
        if (1100L == event.intent.getLongExtra("callback_key", -1L))
        {
            final ApiUser user = event.user;
            // A null user is ignored, which leaves the loading indicator up.
            if (user != null)
            {
                final String userId = user.userId;

                // runOnUiThread runs the view changes on the main thread whatever thread posted
                // the event; the fragment receives the loaded user's id rather than the requested
                // identifier.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        hideLoading();
                        showFragment(mListType, mGroupId, mTag, userId, true);
                    }
                });
            }
        }
    }

}
