package com.lordelio.android.app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;

import unnamed.FacebookLoginHelper;
import unnamed.GplusLoginHelper;
import unnamed.Logger;

/**
 * Sign-in with the social accounts (Facebook, Google+) for one screen, through FacebookLoginHelper
 * and GplusLoginHelper. It follows the screen's lifecycle when the screen refreshes social accounts
 * (BaseActivity.willRefreshSocialAccount); their results come as events on the default bus
 * (FacebookSessionOpenedEvent, GplusTokenReadyEvent, the cancel events). A screen that does not
 * follow it can still log out: the logout calls only need the SDKs' stored sessions.
 */
public class SocialController {
    private static final String TAG = "SocialController";

    private BaseActivity activity;
    private FacebookLoginHelper facebookHelper;
    private GplusLoginHelper gplusHelper;

    public SocialController(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        facebookHelper = new FacebookLoginHelper(activity);
        facebookHelper.onCreate(savedInstanceState);
        facebookHelper.attachCallback();
        gplusHelper = new GplusLoginHelper(activity);
        gplusHelper.onCreate(savedInstanceState);
    }

    public void onStart() {
        if (gplusHelper != null) {
            gplusHelper.connect();
        }
    }

    public void onStop() {
        if (gplusHelper != null) {
            gplusHelper.onStop();
        }
    }

    public void onDestroy() {
        if (facebookHelper != null) {
            facebookHelper.detachCallback();
            facebookHelper.detach();
            facebookHelper = null;
        }
        if (gplusHelper != null) {
            gplusHelper.onDestroy();
            gplusHelper = null;
        }
        activity = null;
    }

    /** @return true when the result belonged to a sign-in started here */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (facebookHelper != null && facebookHelper.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        return gplusHelper != null && gplusHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void connectFacebook() {
        if (facebookHelper == null) {
            Logger.log(TAG, "connectFacebook on a screen without social sign-in");
            return;
        }
        facebookHelper.requestLogin();
    }

    public void connectGplus() {
        if (gplusHelper == null) {
            Logger.log(TAG, "connectGplus on a screen without social sign-in");
            return;
        }
        gplusHelper.login();
    }

    /** Drops the social sessions of a sign-in that the server did not accept. */
    public void disconnect() {
        logout();
    }

    public void logoutFacebook() {
        if (facebookHelper != null) {
            facebookHelper.logoutSilently();
        } else if (Session.getActiveSession() != null) {
            new FacebookLoginHelper(activity).logout();
        }
    }

    /** The Google account chosen for sign-in is forgotten at the next connection. */
    public void logoutGplus() {
        if (gplusHelper != null) {
            gplusHelper.reconnectIfConnected();
        }
    }

    public void logout() {
        logoutFacebook();
        logoutGplus();
    }
}
