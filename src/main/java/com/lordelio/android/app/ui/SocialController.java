package com.lordelio.android.app.ui;

import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

/**
 * Sign-in with the social accounts (Facebook, Google+) for one screen. It follows the screen's
 * lifecycle when the screen refreshes social accounts (BaseActivity.willRefreshSocialAccount).
 * Neither sign-in service is part of this build, so connecting reports that it is unavailable and
 * the logout calls only forget the social session kept on this device.
 */
public class SocialController {
    private static final String TAG = "SocialController";

    private BaseActivity activity;

    public SocialController(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }

    /** @return true when the result belonged to a sign-in started here */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void unavailable(String service) {
        Logger.log(TAG, service + " sign-in is not available");
        if (activity != null) {
            activity.showToast(service + " sign-in is not available");
        }
    }

    public void connectFacebook() {
        unavailable("Facebook");
    }

    public void connectGplus() {
        unavailable("Google+");
    }

    /** Drops the social session of a sign-in that was cancelled half way. */
    public void disconnect() {
    }

    public void logoutFacebook() {
    }

    public void logoutGplus() {
    }

    public void logout() {
        logoutFacebook();
        logoutGplus();
    }
}
