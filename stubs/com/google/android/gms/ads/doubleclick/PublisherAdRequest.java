/*
 * Stand-in for Google Play services DFP ads (com.google.android.gms.ads.doubleclick
 * .PublisherAdRequest), which are not part of this build. The stand-in request carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
