/*
 * Carries only the authHash string, used for both comment auth entries.
 */
package com.lordelio.android.app.model.api;

public class ApiAuthResponse$ApiCommentAuth {
    public String authHash;
}
