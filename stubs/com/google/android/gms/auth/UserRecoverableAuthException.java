/*
 * Stand-in for Google Play services auth (com.google.android.gms.auth
 * .UserRecoverableAuthException), which is not part of this build. The stand-in never needs the
 * user's consent, so it is never thrown; only the type and its consent screen's intent are needed.
 */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The screen that asks the user's consent. */
    public Intent getIntent() {
        return intent;
    }
}
