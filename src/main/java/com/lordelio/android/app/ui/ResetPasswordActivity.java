/*
 * Lets a user set a new password from a reset link. The token comes from the launching intent's
 * URI, the two password fields are compared, and a reset request carrying the token goes out
 * through CacheManager. The request is tied to a ResultCallback registered with getPRM(), whose
 * key travels with the request. The API-callback broadcast receiver is active only between onStart
 * and onStop and hands each reply to getPRM() for dispatch. On success the screen opens login and
 * closes; on failure it hides the progress dialog and shows the returned error message.
 */
package com.lordelio.android.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.app.R;

import unnamed.ActionBarHelper;
import unnamed.CacheManager;
import unnamed.Logger;
import unnamed.ResultCallback;

public class ResetPasswordActivity extends BaseNavActivity implements View.OnClickListener  {
	/**
	 * Reset token taken from the link. It stays null when the intent has no data or its URI has no
	 * scheme, and doSubmit sends it as it is.
	 */
	String mToken;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
                
                // Runs before the layout is set. A finish() inside loadData only returns from that
                // method, so the rest of onCreate still runs.
                loadData();
		
		Logger.logScreen("ResetPassword");
		setContentView(R.layout.activity_reset_password);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		initForm();
                super.initComponents();
	}
	
    /**
     * Reads the reset token from the intent data and finishes if it is missing.
     */
	private void loadData() {
		Intent intent = this.getIntent();
		Uri data = intent.getData();
		if (data != null) {
			String scheme = data.getScheme();
			mToken = null;
			if (scheme != null) {
				// An http link carries the token in its token query parameter. Any scheme other
				// than the two checked here leaves mToken null, and the screen closes.
				if (scheme.equals("http")) {
					mToken = data.getQueryParameter("token");
				}
				else if (scheme.equals("lordelio")) {
					// The token follows a six-character prefix in the fragment
					String fragment = intent.getData().getFragment();
					// Example: a ten-character fragment yields a four-character token. A fragment
					// of six or fewer characters gives no token, and the screen closes.
					if (TextUtils.isEmpty(fragment) || fragment.length() <= 6) {
						this.finish();
						return;
					}
					mToken = fragment.substring(6);
				}
				
				if (mToken == null) {
					this.finish();
					return;
				}
			}
		}
	}
	
	private void initForm() {
		
		EditText edtPassword = (EditText)findViewById(R.id.edt_password);
		EditText edtConfirmPassword = (EditText)findViewById(R.id.edt_confirm_password);
		edtPassword.setTypeface(Typeface.DEFAULT);
		edtConfirmPassword.setTypeface(Typeface.DEFAULT);
		
		((EditText)findViewById(R.id.edt_confirm_password)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
		       @Override
		       public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
	                boolean b = false;
		           if (actionId == EditorInfo.IME_ACTION_GO) {
		        	   doSubmit();
		               b = true;
		           }
		           return b;
		       }
		   });
	}

	final void doSubmit() {
		
		String password = getInput(R.id.edt_password);
		String confirmPassword = getInput(R.id.edt_confirm_password);
		
		// Two empty fields still count as a match, so this check only stops differing entries.
		if (!password.equals(confirmPassword)) {
    		showToast(getString(R.string.auth_result_password_no_match));
		}
		else {
			if (canShowDialog())
				getNavHelper().showProgressDialog(getSupportFragmentManager(), getString(R.string.status_process));
			// Inside run, this refers to the callback, so getIntent() reads the callback's own
			// result intent, not the activity's.
			ResultCallback callback = new ResultCallback() {

				@Override
				public void run() {
					Intent intent = this.getIntent();
					if (intent.getBooleanExtra("success", false)) {
						showToast(getString(R.string.auth_result_done));
						getNavHelper().openLogin();
						finish();
					} else {
						getNavHelper().hideProgressDialog(ResetPasswordActivity.this.getSupportFragmentManager());
						showToast(intent.getStringExtra("error_message"));
					}
				}
	    	};
	    	// The callback is registered before the request is sent, and its key is passed to
	    	// resetPassword along with the token and password.
	    	this.getPRM().register(callback);
	    	CacheManager.getInstance().resetPassword(mToken, password, callback.getKey());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
               
        // The action bar is set up only when quitIfLoggedIn returns false.
        if (!quitIfLoggedIn()) {
        	initActionbar();
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered here and removed in onStop, so replies that arrive while the screen is
		// stopped are not passed to getPRM().
		registerAppReceiver(this, mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
	}

	@Override
	public void onStop() {
		super.onStop();
    	getActivity().unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getPRM().dispatchResult(intent);
		}
		
	};
	
	@Override
	protected boolean showSlidingMenu() {
		return false;
	}
	
	private void initActionbar() {
		ActionBarHelper aba = this.getAbHelper();
		aba.reset();
		aba.setTitle(getString(R.string.ab_password_reset));
		aba.setBackVisible(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
		    doSubmit();
		}
	}
}
