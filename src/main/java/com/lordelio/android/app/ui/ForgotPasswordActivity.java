/*
 * Sends a password-reset request for the typed account and reacts to its result. doSubmit shows a
 * progress dialog, registers a ResultCallback with getPRM(), and passes the callback's key with
 * the account text to CacheManager. The broadcast receiver hands each API_CALLBACK intent to
 * getPRM().dispatchResult, which is the path by which the callback runs. Success shows a toast and
 * closes the screen; failure hides the dialog and shows an error.
 */
package com.lordelio.android.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;

import unnamed.ActionBarHelper;
import unnamed.CacheManager;
import unnamed.Subscribe;
import unnamed.Logger;
import unnamed.ResultCallback;

public class ForgotPasswordActivity extends BaseNavActivity implements View.OnClickListener {

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// When quitIfLoggedIn() returns true, nothing else is set up, so no layout or listeners
		// exist for the rest of onCreate.
		if (quitIfLoggedIn()) return;
		Logger.logScreen("ForgotPassword");
		
        setContentView(R.layout.activity_forgot_password);
        
        findViewById(R.id.btn_submit).setOnClickListener(this);
        
        initForm();
        
        super.initComponents();
	}
	
	private void initForm() {
		EditText edtAccount = (EditText) findViewById(R.id.edt_account);
		edtAccount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the Go key submits; returning false for any other action leaves it to the
				// default editor handling.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					doSubmit();
					handled = true;
				}
				return handled;
			}
		});
	}
	
	
	final void doSubmit() {
		// The dialog is optional, but the request below is sent either way.
		if (canShowDialog()) {
			getNavHelper().showProgressDialog(getSupportFragmentManager(), getString(R.string.message_please_wait));
		}
		ResultCallback rc = new ResultCallback() {
			@Override
			public void run() {
				Intent intent = getIntent();
				// A missing "success" extra reads as false and is treated as a failure.
				boolean success = intent.getBooleanExtra("success", false);
				if (success) {
					showToast(getString(R.string.message_reset_password_title));
					finish();
				}
				else {
					getNavHelper().hideProgressDialog(getSupportFragmentManager());
					showToast(getString(R.string.error_password_reset));
				}
			}
		};
		// The callback is registered before the request is sent, so a result dispatched by its key
		// can find it.
		getPRM().register(rc);
		EditText edtAccount = (EditText) findViewById(R.id.edt_account);
		String acc = edtAccount.getText().toString();
		// An empty account string is sent as is; no check is made here.
		CacheManager.getInstance().requestPasswordReset(acc, rc.getKey());
	}
	
    @Override
    public void onResume() {
    	super.onResume();
		if (quitIfLoggedIn()) return;
		initActionbar();
	}
	
	@Override
    public void onStart() {
        super.onStart();
        // The receiver lives only between onStart and onStop, so results broadcast while the
        // activity is stopped do not reach dispatchResult from this screen.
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
		ActionBarHelper abh = getAbHelper();
		abh.reset();
		abh.setTitle(getString(R.string.app_name_2));
		abh.setBackVisible(true);
		abh.setCloseVisible(true);
	}

	// == events
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			doSubmit();
		}
		
	}
	
	
	// == begin register to bus
	@Subscribe
	public void onAbBackClicked(AbBackClickedEvent event) {
		finish();
	}
	// == end register to bus
}
