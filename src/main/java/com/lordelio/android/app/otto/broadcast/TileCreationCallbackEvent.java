/*
 * Carries a single android Intent, kept as the same reference that was passed to the constructor.
 */
package com.lordelio.android.app.otto.broadcast;

import android.content.Intent;

public class TileCreationCallbackEvent {
    public Intent intent;
    
    public TileCreationCallbackEvent(Intent i) {
        this.intent = i;
    }
}
