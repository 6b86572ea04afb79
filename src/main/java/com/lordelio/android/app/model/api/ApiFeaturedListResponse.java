/*
 * Featured-list reply: the shared meta status plus entries and posts.
 */
package com.lordelio.android.app.model.api;

public class ApiFeaturedListResponse extends ApiBaseResponse {
    public ApiFeaturedListResponse$Data data;
}
