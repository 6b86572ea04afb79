/*
 * Stand-in for Google Play services auth (com.google.android.gms.auth.GoogleAuthUtil), which is
 * not part of this build. Nothing calls the network: the token has a fixed format built from the
 * account name, "gplus-standin-token:<account name>".
 */
package com.google.android.gms.auth;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("BadUsername");
        }
        return "gplus-standin-token:" + accountName;
    }
}
