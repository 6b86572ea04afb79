/*
 * Event class with no fields that carries no data beyond its type.
 */
package com.lordelio.android.app.otto;

public class ThemeAutoChangedEvent {
}
