/*
 * Banner reply: the shared meta status plus the message list payload.
 */
package com.lordelio.android.app.model.api;

public class ApiBannerResponse extends ApiBaseResponse {
    public ApiBannerResponse$Data data;
}
