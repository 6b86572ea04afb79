/*
 * Marker event that carries nothing; listeners react to its type.
 */
package com.lordelio.android.app.otto.upload;

/**
 * No fields.
 */
public class SelectUploadFromCaptureEvent {
    public SelectUploadFromCaptureEvent() {
    }
}
