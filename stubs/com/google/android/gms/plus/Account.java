/*
 * Stand-in for Google Play services Google+ (com.google.android.gms.plus.Account), which is not
 * part of this build: the account API of a connected client (Plus.AccountApi).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {
    String getAccountName(GoogleApiClient client);
}
