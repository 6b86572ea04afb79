/*
 * Empty marker class whose only meaning comes from its type.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbGeneralShareEvent {
    public AbGeneralShareEvent() {
    }   
}
