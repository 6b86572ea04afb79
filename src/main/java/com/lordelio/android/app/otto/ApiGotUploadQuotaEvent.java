/*
 * Fieldless event class, so an instance carries nothing beyond its type.
 */
package com.lordelio.android.app.otto;

public class ApiGotUploadQuotaEvent {
}
