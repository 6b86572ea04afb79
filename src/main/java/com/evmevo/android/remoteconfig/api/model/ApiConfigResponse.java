/*
 * Response holder whose only field is a single named ApiConfigs object.
 */
package com.evmevo.android.remoteconfig.api.model;

public class ApiConfigResponse {

    public ApiConfigs configs;
}
