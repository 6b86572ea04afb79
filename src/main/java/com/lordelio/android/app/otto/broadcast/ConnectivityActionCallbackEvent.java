/*
 * Holds one android Intent reference exactly as the constructor receives it, without copying it.
 */
package com.lordelio.android.app.otto.broadcast;

import android.content.Intent;

public class ConnectivityActionCallbackEvent {
    public Intent intent;
    
    public ConnectivityActionCallbackEvent(Intent i) {
        this.intent = i;
    }
}
