/*
 * Response holder whose only field is the array of remote ApiBroadcast entries.
 */
package com.evmevo.android.remoteconfig.api.model;

public class ApiBroadcastsResponse {

    public ApiBroadcast[] broadcasts;
}
