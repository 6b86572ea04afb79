/*
 * Empty marker class relying on the default constructor; only its type distinguishes it.
 */
package com.lordelio.android.app.otto.overlay;

public class ToggleControlLayerEvent {
    
}
