/*
 * Holds the array of groups, which may be null.
 */
package com.lordelio.android.app.model.api;

public class ApiGroupsResponse$Data {
    public ApiGroup[] groups;
}
