/*
 * Fieldless event class that carries no data beyond its own type.
 */
package com.lordelio.android.app.otto;

public class DisplayUpdateBannerEvent {
}
