/*
 * Runs a Google+ sign-in for one Activity and delivers the resulting token on the event bus.
 * onCreate must run first, because it builds the GoogleApiClient that the other methods use;
 * GplusCallback writes connection results back into the package-visible flags here. login() marks
 * a request and connects. On success the callback calls requestToken, which fetches the token on a
 * worker thread and posts a GplusTokenReadyEvent. Resolution and consent screens return through
 * onActivityResult under request code 10001, which either reconnects or posts a
 * GplusConnectCancelledEvent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.lordelio.android.app.otto.social.GplusConnectCancelledEvent;
import com.lordelio.android.app.otto.social.GplusTokenReadyEvent;

import java.io.IOException;

public class GplusLoginHelper {
    GoogleApiClient apiClient;
    /**
     * Set by login() and by a successful activity result, and cleared when a connection succeeds.
     * GplusCallback starts a resolution screen only while this is true.
     */
    boolean loginRequested;
    Activity activity;
    private GplusCallback callback;
    /**
     * True while a resolution screen started by GplusCallback is pending. While it is set,
     * connect() does not reconnect for wantsConnect.
     */
    boolean resolving;
    /**
     * Starts true, so the first connect() always connects; it is cleared after that.
     */
    private boolean connectPending;
    private boolean wantsConnect;
    /**
     * Read by GplusCallback. The first successful connection clears the default account instead of
     * requesting a token, and a connection failure also clears this flag.
     */
    boolean firstConnect = true;

    public GplusLoginHelper(Activity activity) {
        this.activity = activity;
        connectPending = true;
        wantsConnect = false;
    }

    public void onCreate(Bundle savedInstanceState) {
        initClient(savedInstanceState);
    }

    public void onDestroy() {
        // Callbacks are removed while apiClient is still set. The other methods use apiClient
        // without a null check, so none should be called after this.
        unregisterCallbacks();
        activity = null;
        apiClient = null;
    }

    public void connect() {
        // Connects on the first call. Later calls connect only after login or a successful result
        // has set wantsConnect, and only when no resolution screen is pending.
        if (connectPending || (wantsConnect && !resolving)) {
            apiClient.connect();
            connectPending = false;
        }
    }

    public void onStop() {
        apiClient.disconnect();
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // GplusCallback uses 10001 for connection resolution and requestToken uses it for token
        // consent, so both come back through this branch.
        if (requestCode == 10001) {
            Logger.debug("onActivityResult " + requestCode + " " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                wantsConnect = true;
                loginRequested = true;
                apiClient.connect(); // onConnected()-> request auth token
                return true;
            } else {
                // Any non-OK result stops connect() from reconnecting and tells listeners the
                // sign-in was cancelled. This path still returns false, as a foreign request code
                // does.
                wantsConnect = false;
                EventBus.getDefaultBus().post(new GplusConnectCancelledEvent());
            }
        }
        return false;
    }

    public void onResume() {
        reconnectIfConnected();
    }

    public void reconnectIfConnected() {
        if (apiClient.isConnected()) {
            // A connected client is reset to no default account and then disconnected, so the next
            // login() has to choose an account again.
            apiClient.clearDefaultAccountAndReconnect();
            apiClient.disconnect();
        }
    }

    public void login() {
        // wantsConnect lets later connect() calls reconnect. loginRequested lets GplusCallback
        // open a resolution screen if this connection fails.
        wantsConnect = true;
        Logger.debug("requestGplusLogin");
        loginRequested = true;
        apiClient.connect();
    }

    private void initClient(Bundle savedInstanceState) {
        // One GplusCallback instance is registered for both connection and failure events;
        // unregisterCallbacks removes this same instance.
        callback = new GplusCallback(this);
        resolving = false;
        apiClient =
                new GoogleApiClient.Builder(activity.getApplicationContext(), callback, callback)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addScope(Plus.SCOPE_PLUS_PROFILE)
                    .addScope(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                    .addApi(Plus.API)
                    .build();
    }

    private void unregisterCallbacks() {
        if (apiClient != null) {
            apiClient.unregisterConnectionCallbacks(callback);
            apiClient.unregisterConnectionFailedListener(callback);
        }
    }

    /**
     * Does nothing unless apiClient2.isConnected() is true. Results arrive only as a GplusTokenReadyEvent
     * posted from a new thread. A token that needs the user's consent starts the consent screen
     * with request code 10001, so onActivityResult connects again; every other failure is only
     * tracked and logged, so listeners get no event on it.
     */
    void requestToken(final GoogleApiClient apiClient2) {
        if (apiClient2.isConnected()) {
            // The account name is read on the calling thread while the client is connected; the
            // worker thread only uses this copy.
            final String id = Plus.AccountApi.getAccountName(apiClient2);
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {
                        // getToken blocks on the network, which is why it runs off the calling
                        // thread. It asks for AuthConfig.GPLUS_SCOPE rather than the scopes added
                        // to the client.
                        String token = GoogleAuthUtil.getToken(activity, id, AuthConfig.GPLUS_SCOPE);
                        Logger.debug("getToken done " + id);

                        Logger.trackEvent("Auth", "GPlusLogin");
                        EventBus.getDefaultBus().post(new GplusTokenReadyEvent(id, token));
                    }
                    catch (final UserRecoverableAuthException ex) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(ex.getMessage());
                        // startActivityForResult must run on the UI thread; the consent result
                        // returns to onActivityResult under 10001.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.startActivityForResult(ex.getIntent(), 10001);
                            }
                        });
                    } catch (IOException e) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(e.getMessage());
                    } catch (GoogleAuthException e) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(e.getMessage());
                    } catch (Exception e) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(e.getMessage());
                    }
                }
            };
            th.start();
        }
    }
}
