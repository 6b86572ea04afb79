/*
 * Wraps an android Intent; the constructor stores the reference directly, with no checks on it.
 */
package com.lordelio.android.app.otto.broadcast;

import android.content.Intent;

public class ImageDownloadCallbackEvent {
    public Intent intent;
    
    public ImageDownloadCallbackEvent(Intent i) {
        this.intent = i;
    }
}
