/*
 * Event with one message string, which is null until it is assigned after construction.
 */
package com.lordelio.android.app.otto;

public class HintMessageEvent {
    public String message;
}
