/*
 * Empty class using the default constructor, so its type is its only content.
 */
package com.lordelio.android.app.otto.overlay;

public class FinishOverlayEvent {
}
