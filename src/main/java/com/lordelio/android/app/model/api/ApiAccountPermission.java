/*
 * Holds one permission by name, with an expiration timestamp stored as a long.
 */
package com.lordelio.android.app.model.api;

public class ApiAccountPermission {
    public String name;
    public long expirationTs;
}
