/*
 * Event class with no fields, so instances hold no state.
 */
package com.lordelio.android.app.otto;

public class NetworkStateChangedEvent {
}
