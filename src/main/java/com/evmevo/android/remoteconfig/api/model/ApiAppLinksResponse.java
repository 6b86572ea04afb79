/*
 * Response holder whose only field is the array of ApiAppLink cross-promotion links.
 */
package com.evmevo.android.remoteconfig.api.model;

public class ApiAppLinksResponse {

    public ApiAppLink[] appLinks;
}
