/*
 * Fieldless event class, so its type alone carries the signal.
 */
package com.lordelio.android.app.otto;

public class OrientationLockChangedEvent {
}
