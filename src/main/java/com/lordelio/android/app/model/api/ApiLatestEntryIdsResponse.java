/*
 * Latest-entry-ids reply: the shared meta status plus the id array.
 */
package com.lordelio.android.app.model.api;

public class ApiLatestEntryIdsResponse extends ApiBaseResponse {
    public ApiLatestEntryIdsResponse$Data data;
}
