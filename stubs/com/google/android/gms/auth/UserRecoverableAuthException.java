/*
 * Stand-in for Google Play services auth (com.google.android.gms.auth
 * .UserRecoverableAuthException), which is not part of this build. The stand-in never needs the
 * user's consent, so it is never thrown; only the type is needed.
 */
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
    public UserRecoverableAuthException(String message) {
        super(message);
    }
}
