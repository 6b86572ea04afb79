/*
 * Fieldless event class, so only its type is meaningful.
 */
package com.lordelio.android.app.otto;

public class StartChatAppEvent {
}
