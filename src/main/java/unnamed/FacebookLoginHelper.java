/*
 * Wraps the Facebook SDK Session for one activity and turns its results into a stored token and
 * bus events. onCreate must run first, because initSession makes sure an active session exists: it
 * restores one from saved state or builds a new one, and silently reopens a cached token.
 * requestLogin and logout then open, rebuild or clear that shared active session. The single
 * statusCallback and onActivityResult save the access token in AppSettings and post opened,
 * permission-ready or cancelled events.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.lordelio.android.app.otto.social.FacebookConnectCancelledEvent;
import com.lordelio.android.app.otto.social.FacebookNewPermissionReadyEvent;
import com.lordelio.android.app.otto.social.FacebookSessionCallEvent;
import com.lordelio.android.app.otto.social.FacebookSessionOpenedEvent;

import java.util.Arrays;

public class FacebookLoginHelper {
    private Activity activity;

    /**
     * Shared by every open request and restore in this class. Each state change is first posted as
     * a raw call event. The token is saved and an opened event posted only when the session is
     * open, so a closing or failing session produces only the raw event.
     */
    private Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            EventBus.getDefaultBus().post(new FacebookSessionCallEvent(session, state, exception));

            if(session.isOpened()) {
                String FacebookToken;

                FacebookToken = session.getAccessToken();
                AppSettings.getInstance().setFacebookToken(FacebookToken);
                EventBus.getDefaultBus().post(new FacebookSessionOpenedEvent(session.getAccessToken()));
            }
        }
    };

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before the other methods, which read Session.getActiveSession() without a
     * null check.
     */
    public void onCreate(Bundle b) {
        initSession(b);
    }

    /**
     * buildSession and the open requests pass this field to the SDK, so after this call they
     * receive null.
     */
    public void detach() {
        activity = null;
    }

    /**
     * Both callback methods act on whichever session is active at the moment of the call, not on
     * one that requestLogin or logout installs later.
     */
    public void attachCallback() {
        Session.getActiveSession().addCallback(statusCallback);
    }

    public void detachCallback() {
        Session.getActiveSession().removeCallback(statusCallback);
    }

    /**
     * Returns true only when the active session consumed the result. Request code 20002 with
     * RESULT_OK saves the token and posts a permission-ready event. Any result code other than
     * RESULT_OK is treated as a cancel, whatever the request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Session.getActiveSession().onActivityResult(activity, requestCode, resultCode, data)) {
            Logger.debug("onActivityResult " + requestCode + " " + resultCode);
            if (requestCode == 20002) {
                if (resultCode == Activity.RESULT_OK) {
                    String FacebookToken = "";

                    Session session = Session.getActiveSession();
                    FacebookToken = session.getAccessToken();
                    AppSettings.getInstance().setFacebookToken(FacebookToken);

                    Logger.trackEvent("Auth", "FBLogin");

                    EventBus.getDefaultBus().post(new FacebookNewPermissionReadyEvent(session));
                }
            }

            if (resultCode != Activity.RESULT_OK) {
                Logger.debug("fb cancelled");
                Logger.trackEvent("Auth", "FBLoginFail");

                // Maps the request code to the cancel type: 20002 gives 1, 20001 (the code this
                // class's open requests use) gives 2, and anything else gives 0. For example, a
                // cancelled login started by requestLogin arrives as 20001 and posts type 2.
                int requestFacebookType = 0;
                switch (requestCode) {
                    case 20002:
                        requestFacebookType = 1;
                        break;
                    case 20001:
                        requestFacebookType = 2;
                        break;
                    default:
                        requestFacebookType = 0;
                }

                EventBus.getDefaultBus().post(new FacebookConnectCancelledEvent(requestFacebookType));
            }

            return true;
        }

        return false;
    }

    public void logoutSilently() {
        logout();
    }

    private Session buildSession() {
        Session.Builder builder = new Session.Builder(activity);
        builder.setApplicationId("YOUR_FACEBOOK_APP_ID");
        return builder.build();
    }

    /**
     * Does nothing while a session is already active. Otherwise it prefers a session restored from
     * the bundle and falls back to a fresh one, then makes it active, so afterwards
     * getActiveSession() is non-null.
     */
    private void initSession(Bundle b) {
        Session session = Session.getActiveSession();
        if (session == null) {
            if (b != null) {
                session = Session.restoreSession(activity, null, statusCallback, b);
            }

            if (session == null) {
                session = buildSession();
            }

            Session.setActiveSession(session);

            // A CREATED_TOKEN_LOADED session is opened for read straight away, with code 20001 and
            // the shared permission list. An UnsupportedOperationException from the open leaves it
            // unopened.
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED) && !session.isOpened()) {
                try {
                    Session.OpenRequest request = new Session.OpenRequest(activity);
                    request.setCallback(statusCallback);
                    request.setRequestCode(20001);
                    request.setPermissions(Arrays.asList(CryptoUtils.FACEBOOK_PERMISSIONS));
                    session.openForRead(request);
                } catch (UnsupportedOperationException e) {
                }
            }
        }
    }

    public void requestLogin() {
        Logger.trackEvent("Auth", "FBLogin");
        AppSettings.getInstance().setLoginSkipped(false);

        Session session = Session.getActiveSession();

        // A session that is neither open nor closed, such as a freshly built one, is opened for
        // read directly.
        if (!session.isOpened() && !session.isClosed()) {
            Session.OpenRequest request = new Session.OpenRequest(activity);
            request.setCallback(statusCallback);
            request.setRequestCode(20001);
            request.setPermissions(Arrays.asList(CryptoUtils.FACEBOOK_PERMISSIONS));
            session.openForRead(request);
        } else if (session.isClosed()) {
            try {
                Session.setActiveSession(null);
                initSession(null);
                Session currentSession = Session.getActiveSession();
                Session.OpenRequest request = new Session.OpenRequest(activity);
                request.setCallback(statusCallback);
                request.setRequestCode(20001);
                request.setPermissions(Arrays.asList(CryptoUtils.FACEBOOK_PERMISSIONS));
                currentSession.openForRead(request);
            } catch (Exception e) {
                Logger.logError("requestFacebookLogin isClosed() exception " + e.getMessage());
            }
        } else {
            // Reached only for an already open session; the login UI is allowed.
            try {
                Session.openActiveSession(activity, true, statusCallback);
            } catch (Exception e) {
                Logger.logError("requestFacebookLogin else exception " + e.getMessage());
            }
        }
    }

    /**
     * Clears the cached token unless the session is already closed. It then rebuilds a fresh
     * active session so later calls still find one.
     */
    public void logout() {
        final Session session = Session.getActiveSession();

        if (!session.isClosed()) {
            session.closeAndClearTokenInformation();
        }

        Session.setActiveSession(null);
        initSession(null);
    }

}
