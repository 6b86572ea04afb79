/*
 * Shows the welcome screen with sign-in, register and connect buttons, and closes itself when the
 * account from getGagAccount is already logged in, checked in onCreate and again on every onStart.
 * onClick's sign-in case only finishes, returning to the screen below; the other two cases hand
 * this activity's own intent to the navigation helper.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordelio.android.app.R;

import unnamed.Logger;

public class WelcomeAuthActivity extends SocialAuthActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_auth);
        initView();
        if (getGagAccount().isLoggedIn()) {
            finish();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        boolean trackEvent = true;
        if (getGagAccount().isLoggedIn()) {
            trackEvent = false;
            finish();
        }
        // The screen is logged only when the activity stays open, so a logged-in user passing
        // through records no "Welcome" view.
        if (trackEvent) {
            // Do tracking
            Logger.trackScreen("Welcome");
        }
    }

    @Override
    public void onResume() {
        super.onResume(); 
    }

    protected void initView() {
        findViewById(R.id.btnWelcomeSignIn).setOnClickListener(this);
        findViewById(R.id.btnWelcomeRegister).setOnClickListener(this);

        findViewById(R.id.btnWelcomeConnect).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnWelcomeSignIn) {
            finish();
        } else if (v.getId() == R.id.btnWelcomeConnect) {
            Intent intent = this.getIntent();
            // The flag is added to this activity's own intent, which is then passed on, so the
            // social connect screen receives the original extras plus fromAuthActivity.
            intent.putExtra("fromAuthActivity", true);
            getNavHelper().goToSocialConnect(intent);
        } else if (v.getId() == R.id.btnWelcomeRegister) {
            getNavHelper().goToRegister(this.getIntent());
        }
    }
}
