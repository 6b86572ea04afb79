/*
 * Carries a Google account name with its token string, both set together at construction.
 */
package com.lordelio.android.app.otto.social;

public class GplusTokenReadyEvent {
    public String accountName;
    public String token;

    public GplusTokenReadyEvent(String accountName, String token) {
        this.accountName = accountName;
        this.token = token;
    }
}
