package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.Scope;
import com.lordelio.android.app.otto.social.GplusConnectCancelledEvent;
import com.lordelio.android.app.otto.social.GplusTokenReadyEvent;

import java.io.IOException;

/**
 * Drives one sign-in client per activity. onCreate must run before any other method, because
 * apiClient is only built there.
 */
public class GplusLoginHelper {
    akf apiClient;
    boolean loginRequested;
    Activity activity;
    private GplusCallback callback;
    boolean resolving;
    private boolean connectPending;
    private boolean wantsConnect;
    boolean firstConnect = true;

    /**
     * connectPending starts true, so the first connect() call always connects.
     */
    public GplusLoginHelper(Activity activity) {
        this.activity = activity;
        connectPending = true;
        wantsConnect = false;
    }

    public void onCreate(Bundle savedInstanceState) {
        initClient(savedInstanceState);
    }

    /**
     * Callbacks are unregistered before apiClient is nulled, since unregisterCallbacks skips the
     * work on a null client. No other method may run after this.
     */
    public void onDestroy() {
        unregisterCallbacks();
        activity = null;
        apiClient = null;
    }

    /**
     * After the first call, this only connects again while a login wants a connection and no
     * resolution is in progress.
     */
    public void connect() {
        if (connectPending || (wantsConnect && !resolving)) {
            apiClient.b();
            connectPending = false;
        }
    }

    public void onStop() {
        apiClient.c();
    }

    /**
     * 10001 must match the request code GplusCallback passes when starting a resolution. Returns
     * true only for an OK result; a cancel posts GplusConnectCancelledEvent but still returns
     * false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            Logger.debug("onActivityResult " + requestCode + " " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                wantsConnect = true;
                // Both flags are set so the next connection requests a token.
                loginRequested = true;
                apiClient.b(); // onConnected()-> request auth token
                return true;
            } else {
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
        if (apiClient.e()) {
            apiClient.d();
            apiClient.c();
        }
    }

    public void login() {
        wantsConnect = true;
        Logger.debug("requestGplusLogin");
        loginRequested = true;
        apiClient.b();
    }

    private void initClient(Bundle savedInstanceState) {
        callback = new GplusCallback(this);
        resolving = false;
        apiClient =
                new akg(activity.getApplicationContext(), callback, callback)
                    .a(bcb.d)
                    .a(bcb.e)
                    .a(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                    .a(bcb.c)
                    .b();
    }

    private void unregisterCallbacks() {
        if (apiClient != null) {
            apiClient.b((akh) callback);
            apiClient.b((aki) callback);
        }
    }

    /**
     * Does nothing unless apiClient2.e() is true. Results arrive only as a GplusTokenReadyEvent
     * posted from a new thread. Every failure is only tracked and logged, so listeners get no
     * event on failure.
     */
    void requestToken(final akf apiClient2) {
        if (apiClient2.e()) {
            final String id = bcb.h.a(apiClient2);
            Thread th = new Thread() {
                @Override
                public void run() {
                    try {
                        String token = aje.a(activity, id, AuthConfig.GPLUS_SCOPE);
                        Logger.debug("getToken done " + id);

                        Logger.trackEvent("Auth", "GPlusLogin");
                        EventBus.getDefaultBus().post(new GplusTokenReadyEvent(id, token));
                    }
                    catch (final ajg ex) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(ex.getMessage());
                    } catch (IOException e) {
                        Logger.trackEvent("Auth", "GPlusLoginFail");
                        Logger.error(e.getMessage());
                    } catch (ajd e) {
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
