/*
 * Fieldless event class; an instance carries nothing but its type.
 */
package com.lordelio.android.app.otto;

public class ShowActionbarBubbleEvent {
}
