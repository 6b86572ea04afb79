/*
 * Marker event with no payload; listeners react only to its type.
 */
package com.lordelio.android.app.otto.purchase;

/**
 * No fields.
 */
public class StartPurchaseMigrationEvent {
    public StartPurchaseMigrationEvent() {
    }
}
