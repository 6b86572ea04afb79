/*
 * Stand-in for the Facebook SDK 3 sign-in (com.facebook.Session), which is not part of this build.
 * Nothing here calls the network and no login screen is shown: opening a session signs in at once
 * with a fixed-format access token ("fb-standin-token:<application id>"), which stays cached in
 * this process until closeAndClearTokenInformation, and reports OPENED to the session's callbacks
 * on the main looper.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;
    /** The token of the last opened session, as the SDK's token cache would keep it. */
    private static String cachedToken;

    private final String applicationId;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state;
    private String accessToken;

    Session(String applicationId) {
        this.applicationId = applicationId;
        this.state = cachedToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Nothing was saved into the bundle by this stand-in, so there is no session to restore. */
    public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
            StatusCallback callback, Bundle bundle) {
        return null;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUi, StatusCallback callback) {
        Session previous = activeSession;
        Session session = new Session(previous != null ? previous.applicationId : null);
        setActiveSession(session);
        session.addCallback(callback);
        session.open();
        return session;
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public void openForRead(OpenRequest request) {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open a session that has already been opened.");
        }
        addCallback(request.callback);
        open();
    }

    /** No login activity is started here, so there is never a result for the session to take. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        cachedToken = null;
        accessToken = null;
        changeState(SessionState.CLOSED);
    }

    private void open() {
        accessToken = "fb-standin-token:" + applicationId;
        cachedToken = accessToken;
        changeState(SessionState.OPENED);
    }

    private void changeState(final SessionState newState) {
        state = newState;
        final List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : targets) {
                    callback.call(Session.this, newState, null);
                }
            }
        });
    }

    public static final class Builder {
        private String applicationId;

        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Session build() {
            return new Session(applicationId);
        }
    }

    public static class OpenRequest {
        StatusCallback callback;
        int requestCode;
        List<String> permissions;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }
    }
}
