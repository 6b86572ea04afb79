/*
 * Stand-in for the Facebook SDK 3 (com.facebook.SessionState), which is not part of this build.
 * The states a stand-in Session passes through.
 */
package com.facebook;

public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENED,
    CLOSED
}
