/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdListener), which is not part of this
 * build.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
