/*
 * Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesClient), which
 * is not part of this build. Only its failure listener is used.
 */
package com.google.android.gms.common;

public interface GooglePlayServicesClient {
    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
