package com.lordelio.android.app.model.api;

/**
 * Declares a single permission entry, lordelioPro, which may be null.
 */
public class ApiAccountPermissionGroup {
    public ApiAccountPermission lordelioPro;
}
