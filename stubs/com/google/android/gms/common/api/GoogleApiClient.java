/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient), which is
 * not part of this build. Nothing calls the network. The device holds one stand-in Google account,
 * "user@example.com". Until it has been chosen (through the resolution of a failed connection,
 * which stands in for the account picker) a connection fails with SIGN_IN_REQUIRED; once chosen,
 * connections succeed. clearDefaultAccountAndReconnect forgets the choice. Callbacks arrive on the
 * main looper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    static final String STANDIN_ACCOUNT = "user@example.com";
    /** The account chosen on this device, shared by all clients as Play services would keep it. */
    private static String defaultAccount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        if (callbacks != null) {
            connectionCallbacks.add(callbacks);
        }
        if (failedListener != null) {
            failedListeners.add(failedListener);
        }
    }

    /**
     * Not a Play services member: how the stand-in Plus.AccountApi reads the chosen account's
     * name (null while disconnected).
     */
    public String getStandInAccountName() {
        return connected ? defaultAccount : null;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                if (defaultAccount != null) {
                    connected = true;
                    for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                        callback.onConnected(null);
                    }
                } else {
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Runnable() {
                        @Override
                        public void run() {
                            defaultAccount = STANDIN_ACCOUNT;
                            connect();
                        }
                    });
                    for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void clearDefaultAccountAndReconnect() {
        defaultAccount = null;
        disconnect();
        connect();
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    public static final class Builder {
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, failedListener);
        }
    }
}
