/*
 * Stand-in for Google Play services ads (com.google.android.gms.ads.AdListener), which are not part
 * of this build.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
