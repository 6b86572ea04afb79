/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdSize), which is not part of this
 * build. Sizes are in dp.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
