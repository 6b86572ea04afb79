/*
 * Stand-in for the Facebook SDK 3 (com.facebook.TokenCachingStrategy), which is not part of this
 * build. Only the type is needed: the app passes null to Session.restoreSession.
 */
package com.facebook;

public abstract class TokenCachingStrategy {
}
