/*
 * Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult), which is not
 * part of this build. The stand-in client fails a connection only while no account has been
 * chosen; its resolution stands in for the account picker: it chooses the stand-in account and
 * connects the client again, on the main looper.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    private final int errorCode;
    private final Runnable resolution;

    /** resolution runs when the resolution is started; null for a result without one. */
    public ConnectionResult(int errorCode, Runnable resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        new Handler(Looper.getMainLooper()).post(resolution);
    }
}
