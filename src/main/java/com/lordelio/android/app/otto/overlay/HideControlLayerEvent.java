/*
 * No fields or constructor; only the class identity carries any meaning.
 */
package com.lordelio.android.app.otto.overlay;

public class HideControlLayerEvent {
    
}
