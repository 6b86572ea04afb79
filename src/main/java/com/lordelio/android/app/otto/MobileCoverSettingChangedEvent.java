/*
 * Fieldless event class that carries nothing beyond its type.
 */
package com.lordelio.android.app.otto;

public class MobileCoverSettingChangedEvent {
}
