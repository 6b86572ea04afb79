/*
 * Base for screens that log in through Facebook, Google+ or the server's own login. A connect call
 * sets an opening flag. A later social event builds login data with CryptoUtils and sends it
 * through CacheManager.login. The receiver, registered between onStart and onStop, handles command
 * 100 broadcasts. Success reloads the account and, if logged in, updates app state and leaves
 * through onFinishedLogin; failure clears account data and disconnects the social account.
 * onPostResume shows or hides the progress dialog according to the flags, and replies and cancels
 * hide it.
 */
package com.lordelio.android.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.social.FacebookConnectCancelledEvent;
import com.lordelio.android.app.otto.social.FacebookNewPermissionReadyEvent;
import com.lordelio.android.app.otto.social.FacebookSessionOpenedEvent;
import com.lordelio.android.app.otto.social.GplusConnectCancelledEvent;
import com.lordelio.android.app.otto.social.GplusTokenReadyEvent;

import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.CryptoUtils;
import unnamed.DataController;
import unnamed.Logger;
import unnamed.PostDialogs;
import unnamed.Subscribe;

public class SocialAuthActivity extends BaseNavActivity {
    private static final String TAG = "SocialAuthActivity";

    static AppManager appController = AppManager.getInstance();
    
    /**
     * The opening flags are set by the connect calls and the logging-in flags by the session and
     * token events. onPostResume consumes them to pick which progress dialog to show when the
     * activity comes back.
     */
    private boolean mFacebookOpening = false;
    private boolean mGplusOpening = false;
    boolean mFacebookLoggedIn = false;
    boolean mLoggingInWithFB = false;
    boolean mLoggingInWithGplus = false;	

    @Override
    protected boolean isThemeable() {
        return false;
    }

    @Override
    public void onPostResume()
    {
    	super.onPostResume();
        // Flags are checked in priority order and each is cleared once used, so one resume shows
        // at most one dialog. With no flag set, the dialog is hidden.
        if (mFacebookOpening) {
        	mFacebookOpening = false;
            showDialog(this.getString(R.string.status_connecting_with_fb));
        }
        else if (mGplusOpening) {
        	mGplusOpening = false;
            showDialog(this.getString(R.string.status_connecting_with_gplus));        	
        }
        else if (this.mLoggingInWithFB) {
            this.mLoggingInWithFB = false;
            showDialog(this.getString(R.string.status_connecting_with_fb));
        }
        else if (this.mLoggingInWithGplus) {
            this.mLoggingInWithGplus = false;
            showDialog(this.getString(R.string.status_connecting_with_gplus));
        }
        else {
            hideDialog();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        registerAppReceiver(this, mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Any exception here is swallowed, so onStop always completes.
        try {
        unregisterReceiver(mReceiver);
        }
        catch (Exception ex) {
        }
    }
    
    @Override
    public boolean willRefreshSocialAccount() {
        return true;
    }
    
    @Override
    protected boolean showSlidingMenu() {
    	return false;
    }
   
    @Subscribe
    public void onFacebookSessionOpened(final FacebookSessionOpenedEvent event) {
    	// The login work is moved to the main thread whatever thread posts the event, and is
    	// skipped if the activity is already finishing.
    	if (!this.isFinishing())
    	runOnUiThread(new Runnable() {
            @Override 
            public void run() {
                mLoggingInWithFB = true;
                mFacebookLoggedIn = true;
                final String data = CryptoUtils.buildFacebookLoginData(event.accessToken, AppSettings.getInstance().getClientKey());
                // No ResultCallback is registered for this call, and -1L is passed where the email
                // login passes a callback key. Results in this class are handled by the command
                // 100 case of mReceiver.
                CacheManager.getInstance().login(data, appController.getSettings().getDeviceId(), -1L);
            }
        } );
    }
    
    @Subscribe
    public void onGplusTokenReady(final GplusTokenReadyEvent event) {
        runOnUiThread(new Runnable() {
            @Override 
            public void run() {
                mLoggingInWithGplus = true;
                final String data = CryptoUtils.buildGplusLoginData(event.accountName, event.token, AppSettings.getInstance().getClientKey());
                CacheManager.getInstance().login(data, appController.getSettings().getDeviceId(), -1L);
            }
        } );
    }

    @Subscribe
    public void onFacebookNewPermissionReady(FacebookNewPermissionReadyEvent event) {
        onFinishedLogin();
    }
        
    @Subscribe
    public void onFacebookConnectCancelled(FacebookConnectCancelledEvent event) {
        // States 2 and 0 abandon the attempt and hide the dialog. State 1 is treated as a finished
        // login, and any other value is ignored.
        if (event.state == 2 ||
                event.state == 0) {
            mFacebookOpening = false;
            hideDialog();
        }
        else if (event.state == 1) {
            this.onFinishedLogin();
        }
    }

    @Subscribe
    public void onGplusConnectCancelled(GplusConnectCancelledEvent event) {
        mGplusOpening = false;
        hideDialog();
    }
    
    protected void doGplusLogin() {
        // No dialog is shown here. onPostResume shows the Google+ dialog when the activity resumes
        // with this flag set.
        mGplusOpening = true;
        AppSettings.getInstance().setAuthFlag(false);
        this.getSocialController().connectGplus();
    }
    
    /**
     * Starts the Facebook login and shows the progress dialog.
     */
    protected void doFacebookLogin() 
    {
        mFacebookOpening = true;
        AppSettings.getInstance().setAuthFlag(false);
        this.getSocialController().connectFacebook();
        showDialog(this.getString(R.string.status_connecting_with_fb));
    }

    protected void showDialog(String text) {
        // The dialog is skipped when canShowDialog returns false. hideDialog has no such check.
        if (canShowDialog())
            this.getNavHelper().showProgressDialog(this.getSupportFragmentManager(), text);
    }
    
    protected void hideDialog() {
        this.getNavHelper().hideProgressDialog(this.getSupportFragmentManager());
    }
    
    protected void onFinishedLogin() {
    	// Set before the try block, so the mark holds even if the steps below throw.
    	appController.getAccount().setLoginChanged(true);

        try {

            Intent intent = this.getIntent();
            if (intent == null) {
            	this.getNavHelper().openHome();
            }
            else {
                PostDialogs.resumeAfterLogin(this, intent);
            }

            this.showToast(getString(R.string.postpage_status_connect_done));
        }
        catch (Exception ex) {
            Logger.logException("exception in onFinishedLogin " + ex.getMessage());
        }
                
        // Placed after the try block, so the screen closes even when resuming or showing the toast
        // fails.
        this.finish();
    }
    
    protected void onAuthRequestDone(String data) {
        try {
            getGagAccount().reload();
            // Only a logged-in result after reload updates the app state and leaves. Otherwise a
            // toast is shown and the screen stays open.
            if (getGagAccount().isLoggedIn()) {

                appController.refreshUser(this.getApplicationContext());
                appController.getSettings().setLastRefresh(-1L);
                appController.getAccount().setAnonymous(false);
                Logger.setUser(AppSettings.getInstance().getUserId());
                
                onFinishedLogin();
            }
            else {
                this.showToast(getString(R.string.message_invalid_account_info));
            }
        }
        catch (Exception ex) {
            Logger.logException("excpetion in onAuthRequestDone " + ex.getMessage());
        }
    }

    protected void onAuthRequestFail() {
        // Failure path: stored account data is cleared and the social connection is dropped.
        DataController.getInstance().clearAccountData();
        getSocialController().disconnect();
    }
    
    
    
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

        	// Missing extras give command -1 and success false, so other broadcasts fall through
        	// the switch untouched.
        	int command = intent.getIntExtra("command", -1);

        	boolean retval = intent.getBooleanExtra("success", false);

        	switch (command)
        	{

        	case 100:
        		if (retval) {  // request succeeded

        			onAuthRequestDone(intent.getStringExtra("data"));
        		} else {  // request failed
        			showToast(intent.getStringExtra("error_message"));
        			onAuthRequestFail();
        		}
        		// Hidden for both outcomes, after the success or failure handling has run.
        		hideDialog();
        		break;	
        	}
		}
		
	};
}
