/*
 * Empty class with no constructor; its type is all it carries.
 */
package com.lordelio.android.app.otto.overlay;

public class ShowControlLayerEvent {
    
}
