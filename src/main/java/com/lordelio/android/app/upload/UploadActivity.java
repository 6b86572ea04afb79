/*
 * The upload step activity, built on BaseUploadActivity. It requires a logged-in user before
 * creating, and it holds the upload back while UploadManager reports pending uploads, showing a
 * progress dialog. An API_CALLBACK broadcast with command 100 then hides the dialog and calls
 * sendImageIntent. The receiver is registered only between onResume and onPause. Upload ids join
 * the login account's username with the current time, and the service intent targets
 * UploadService.
 */
package com.lordelio.android.app.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.library.upload.BaseUploadActivity;

import unnamed.AppSettings;
import unnamed.UserSettings;
import unnamed.Logger;
import unnamed.UploadManager;
import unnamed.DataController;
import unnamed.LoginAccount;
import unnamed.ActivityRestarter;

public class UploadActivity extends BaseUploadActivity {

    private static final String TAG = "UploadActivity";
    private LoginAccount mLoginAccount;
    private ActivityRestarter mNavHelper;
    private UserSettings mGagAccount;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lordelio.android.app.API_CALLBACK")) {
                // A missing command reads as 0, and any command other than 100 passes through the
                // switch with no effect.
                int command = intent.getIntExtra("command", 0);
                switch (command) {
                    case 100:
                        getNavHelper().hideProgressDialog(getSupportFragmentManager());
                        // we will continue..
                        sendImageIntent();
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppSettings is initialised before super.onCreate, so it is ready for whatever the base
        // class does during creation.
        AppSettings.getInstance().init(getApplicationContext());
        
        super.onCreate(savedInstanceState);
        
        Logger.trackScreen("Upload");
        Logger.trackEvent("Navigation", "ViewUpload");
        Logger.trackEnd();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGagAccount = null;
        // mLoginAccount and mNavHelper are rebuilt lazily by their getters if they are needed
        // again.
        mLoginAccount = null;
        mNavHelper = null;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.registerAppReceiver(this, mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so callbacks that arrive while the
        // activity is paused are not handled.
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onReadyToUpload() {
        DataController.getInstance().init(getApplicationContext());
        UploadManager.getInstance().init(getApplicationContext());

        // When other uploads are pending, returning false defers this upload until the command-100
        // callback calls sendImageIntent. The dialog is skipped if the activity is already
        // finishing.
        boolean waitForOtherUploads = UploadManager.getInstance().
                hasPendingUploads(null);
        if (waitForOtherUploads && !isFinishing()) {
            getNavHelper().
                    showProgressDialog(getSupportFragmentManager(),
                            getString(2131100037));
        }
        return !waitForOtherUploads;
    }

    @Override
    public boolean canCreate() {
        // check for account
        if (!getGagAccount().isLoggedIn()) {
            getNavHelper().showLoginPrompt();
            return false;
        }

        return true;
    }

    @Override
    public Intent newServiceIntent() {
        return new Intent(getApplicationContext(), UploadService.class);
    }

    @Override
    public String generateUploadId() {
        if (mLoginAccount == null) {
            mLoginAccount = DataController.getInstance().getSettings();
        }
        // For example, username "user1" at time 1700000000000 ms gives "user1_1700000000000". Two
        // ids made in the same millisecond would be equal.
        return mLoginAccount.username + "_" + System.currentTimeMillis();
    }

    @Override
    public boolean showPublishFacebook() {
        // Returns false when no login account is available, and otherwise the account's
        // canPublishFacebook flag.
        return getLoginAccount() == null ? false : getLoginAccount().canPublishFacebook;
    }

    private LoginAccount getLoginAccount() {
        if (mLoginAccount == null) {
            mLoginAccount = DataController.getInstance().getSettings();
        }
        return mLoginAccount;
    }

    public UserSettings getGagAccount() {
        return AppSettings.getInstance().getUserSettings();
    }

    public ActivityRestarter getNavHelper() {
        if (mNavHelper == null) {
            mNavHelper = new ActivityRestarter(this);
        }
        return mNavHelper;
    }

}
