/*
 * Empty marker event; its arrival alone tells listeners what happened.
 */
package com.lordelio.android.app.otto.social;

/**
 * No fields.
 */
public class GplusConnectCancelledEvent {
    public GplusConnectCancelledEvent() {
    }
}
