/*
 * Extends ApiBaseResponse with a data field holding the quota, cooldown and wait numbers.
 */
package com.lordelio.android.app.model.api;

public class ApiQuotaResponse extends ApiBaseResponse {
    public ApiQuotaResponse$Data data;
}
