/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdError), which is not part of this
 * build. The stand-in ads always load, so no error is ever reported; only the type is needed.
 */
package com.facebook.ads;

public class AdError {
}
