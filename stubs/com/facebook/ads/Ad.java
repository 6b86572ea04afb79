/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.Ad), which is not part of this build.
 * What an ad listener is told about: a banner AdView or a NativeAd.
 */
package com.facebook.ads;

public interface Ad {
}
