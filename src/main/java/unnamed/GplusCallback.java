/*
 * Receives connection events from a GoogleApiClient for a GplusLoginHelper and updates that
 * helper's sign-in flags. It holds the helper only weakly, so each callback does nothing once the
 * helper has been collected. A failed connection starts a resolution screen only while a login is
 * requested. A successful connection either clears the default account on the first connect or
 * asks the helper for a token.
 */
package unnamed;

import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.ref.WeakReference;

class GplusCallback implements GooglePlayServicesClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Weak, so a pending callback does not keep the helper, and through it the activity, alive.
     */
    WeakReference<GplusLoginHelper> owner;

    public GplusCallback(GplusLoginHelper owner) {
        this.owner = new WeakReference<GplusLoginHelper>(owner);
        // Building the callback clears any pending login request, so a new client starts with no
        // login in progress.
        owner.loginRequested = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Logger.debug("GplusCallback onConnectionFailed");
        GplusLoginHelper that = owner.get();
        if (that != null) {
            that.firstConnect = false;
            if(result.hasResolution() && that.loginRequested) {
                try {
                    that.resolving = true;
                    // Request code 10001 is the one GplusLoginHelper.onActivityResult checks; on
                    // RESULT_OK it connects again.
                    result.startResolutionForResult(that.activity, 10001);
                } catch (IntentSender.SendIntentException e) {
                    // Clearing resolving lets GplusLoginHelper.connect() reconnect again for a
                    // pending login.
                    that.resolving = false;
                    Logger.debug("GplusCallback onConnectionFailed mPlusClient.connect()");
                    that.apiClient.connect();
                }
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.debug("GplusCallback onConnected");
        GplusLoginHelper that = owner.get();
        if (that != null) {
            // The first connection only clears the default account and fetches no token. A failure
            // also clears firstConnect, so the next connection fetches one.
            if (that.firstConnect) {
                that.apiClient.clearDefaultAccountAndReconnect();
                that.firstConnect = false;
            } else {
                // The request is cleared before the token fetch, so a later connection failure
                // will not open another resolution screen.
                that.loginRequested = false;
                that.requestToken(that.apiClient);
            }
        }
    }
}
