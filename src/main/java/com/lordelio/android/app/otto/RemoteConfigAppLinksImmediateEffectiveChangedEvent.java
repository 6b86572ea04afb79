/*
 * Event class with no fields, so each instance is interchangeable.
 */
package com.lordelio.android.app.otto;

public class RemoteConfigAppLinksImmediateEffectiveChangedEvent {
}
