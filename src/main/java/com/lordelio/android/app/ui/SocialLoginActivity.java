/*
 * Login screen built on SocialAuthActivity. Its buttons start email, Facebook or Google+ login, or
 * open the forgot-password screen. Email login reads the two form fields, builds login data with
 * CryptoUtils and sends it with the key of a ResultCallback registered with getPRM(). That
 * callback then reuses the parent's onAuthRequestDone and onAuthRequestFail. Leaving through the
 * system back key or the cancel button calls PostDialogs.cancelAfterLogin, while the action-bar
 * back only finishes.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbCancelClickedEvent;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.CryptoUtils;
import unnamed.DataController;
import unnamed.Logger;
import unnamed.PostDialogs;
import unnamed.ResultCallback;
import unnamed.Subscribe;

/**
 * Login screen for username/password, Facebook and Google+ accounts.
 */
public class SocialLoginActivity extends SocialAuthActivity implements View.OnClickListener {
    private static final String TAG = "SocialLoginActivity";
    private static AppManager appController = AppManager.getInstance();
    private long mLastClickEventTime;
    private boolean mFromAuthActivity = false;
    private String mUsername;
    private String mPassword;
    private String mData;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("fromAuthActivity", false)) {
                mFromAuthActivity = true;
            }
        }
        super.onCreate(savedInstanceState);

        // An already logged-in user leaves before the layout is set, so no view lookups or
        // listeners run.
        if (this.quitIfLoggedIn())
            return;
        
        setContentView(R.layout.activity_login);        
        Logger.logScreen("Login");

        findViewById(R.id.btn_fb_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_forgot_password).setOnClickListener(this);
        findViewById(R.id.btn_gplus_login).setOnClickListener(this);
        super.initComponents();

        this.initForm();
    }
    
    @Override
    protected boolean showSlidingMenu() {
    	return false;
    }

    private void initActionbar() {
        ActionBarHelper aba = this.getAbHelper() ;
        aba.reset();
        aba.setCancelVisible(true);
        aba.setBackVisible(true);
        aba.setTitle(getString(R.string.ab_login));
    }
    
    private void initForm() {
        final EditText edtPassword = (EditText)findViewById(R.id.edt_password);
        edtPassword.setTypeface(Typeface.DEFAULT);
        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        	@Override
        	public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        		boolean b = false;
        		if (actionId == EditorInfo.IME_ACTION_GO) {
        			do9gagLogin();
        			b = true;
        		}
        		return b;
        	}
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, before the logged-in check, so login preparation and the auth flag
        // reset happen each time the user comes back.
        DataController.getInstance().prepareLogin();
        AppSettings.getInstance().setAuthFlag(false);

        if (!quitIfLoggedIn()) {
            initActionbar();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Ignore clicks that follow the previous one within 100 ms
        long currentTime = System.currentTimeMillis();
        // Example: a click at 1000 ms followed by one at 1050 ms is dropped, since 50 < 100. The
        // stored time is not updated for dropped clicks, so a third click at 1120 ms passes (120).
        // The first click passes because the stored time starts at 0.
        if ((currentTime - mLastClickEventTime) < 100) {
            return;
        }
        mLastClickEventTime = currentTime;

        if (id == R.id.btn_login) {
            do9gagLogin();
        }
        else if (id == R.id.btn_fb_login) {
            doFacebookLogin();
        }
        else if (id == R.id.btn_gplus_login) {
            doGplusLogin();
        }
        else if (id == R.id.btn_forgot_password) {
        	this.getNavHelper().openForgotPassword();
        }
    }

    /**
     * Logs in with the username and password entered in the form.
     */
    final void do9gagLogin() {
        
        AppSettings.getInstance().setAuthFlag(false);

        EditText edtEmail = (EditText)findViewById(R.id.edt_username);
        EditText edtPassword = (EditText)findViewById(R.id.edt_password);

        mUsername = edtEmail.getText().toString();
        mPassword = edtPassword.getText().toString();
        // An empty username or password gets the same toast and sends nothing.
        if (TextUtils.isEmpty(mUsername)) {
            showToast(getString(R.string.invalid_username_password));
        } 
        else if (TextUtils.isEmpty(mPassword)) {
            showToast(getString(R.string.invalid_username_password));
        } 
        else {
            this.showDialog(getString(R.string.status_authenticating));
            Logger.logEvent("Auth", "EmailLogin");
            mData = CryptoUtils.buildEmailLoginData(mUsername, mPassword, AppSettings.getInstance().getClientKey());
            ResultCallback callback = new ResultCallback() {

				@Override
				public void run() {
					// this is the callback, so getIntent() reads its result intent, not the
					// activity's.
					Intent intent = this.getIntent();
					if (intent.getBooleanExtra("success", false)) {
						onAuthRequestDone(intent.getStringExtra("data"));
					} else {
						Logger.logEvent("Auth", "EmailLoginFail");
						// Failure clears account data and drops any social connection. No toast is
						// shown on this path.
						onAuthRequestFail();
						hideDialog();
					}
				}
        	};
        	
        	// Unlike the social logins, which pass -1L, this request carries the key of a callback
        	// registered just before it.
        	getPRM().register(callback);
        	CacheManager.getInstance().login(mData, appController.getSettings().getDeviceId(), callback.getKey());
        }
    }

    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, then PostDialogs.cancelAfterLogin is given this
        // screen's intent.
        super.onBackPressed();
        PostDialogs.cancelAfterLogin(this, this.getIntent());
    }

   @Subscribe
    public void onAbBackClicked(AbBackClickedEvent event) {
       // Only closes the screen. Unlike the cancel button and the system back key, it does not
       // call cancelAfterLogin.
       this.finish();
   }

   @Subscribe
   public void onAbCancelClicked(AbCancelClickedEvent event) {
       PostDialogs.cancelAfterLogin(this, this.getIntent());
       this.finish();
   }
}
