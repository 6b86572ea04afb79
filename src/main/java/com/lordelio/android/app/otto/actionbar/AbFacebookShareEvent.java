/*
 * Stateless marker object; every instance is interchangeable with any other one.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbFacebookShareEvent {
    public AbFacebookShareEvent() {
    }   
}
