/*
 * Marker object without fields; its type is its sole content.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbTwitterShareEvent {
    public AbTwitterShareEvent() {
    }   
}
