/*
 * Stand-in for Google Play services DFP banners (com.google.android.gms.ads.doubleclick
 * .PublisherAdView), which are not part of this build. Nothing is fetched: loading shows a plain
 * grey placeholder with the text "Ad" at the first requested size and reports onAdLoaded on the
 * main looper.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;
    /**
     * With no sizes set this stub shows a 320 by 50 banner; the Google Mobile Ads SDK instead
     * throws IllegalStateException from loadAd when sizes or ad unit ID were not set.
     */
    private AdSize[] adSizes = {AdSize.BANNER};
    private AdListener listener;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request) {
        if (destroyed) {
            return;
        }
        removeAllViews();
        AdSize size = adSizes[0];
        float density = getResources().getDisplayMetrics().density;
        int width = size.getWidth() < 0 ? LayoutParams.MATCH_PARENT : (int) (size.getWidth() * density);
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        addView(placeholder, new LayoutParams(width, (int) (size.getHeight() * density), Gravity.CENTER_HORIZONTAL));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
