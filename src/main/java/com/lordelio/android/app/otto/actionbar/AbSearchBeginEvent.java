/*
 * Wraps one query string, stored exactly as passed in, including null.
 */
package com.lordelio.android.app.otto.actionbar;

public class AbSearchBeginEvent {
    public String query;
    public AbSearchBeginEvent(String query) {
        this.query = query;
    }
}
