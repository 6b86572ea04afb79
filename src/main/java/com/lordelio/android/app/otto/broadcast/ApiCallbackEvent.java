/*
 * Wraps an android Intent, storing the reference as given with no copy or null check.
 */
package com.lordelio.android.app.otto.broadcast;

import android.content.Intent;

public class ApiCallbackEvent {
    public Intent intent;
    
    public ApiCallbackEvent(Intent i) {
        this.intent = i;
    }
}
