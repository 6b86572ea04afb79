/*
 * Groups reply: the shared meta status plus the groups array.
 */
package com.lordelio.android.app.model.api;

public class ApiGroupsResponse extends ApiBaseResponse {
    public ApiGroupsResponse$Data data;
}
