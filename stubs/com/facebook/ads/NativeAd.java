/*
 * Stand-in for Facebook Audience Network native ads (com.facebook.ads.NativeAd), which are not part
 * of this build. Nothing is fetched: a load makes a placeholder ad (title "Ad") whose cover image is
 * a plain grey PNG written to the app's cache directory (a file:// URL), then reports onAdLoaded
 * on the main looper. Registered views report onAdClicked when tapped.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {
    private static final int COVER_WIDTH = 600;
    private static final int COVER_HEIGHT = 314;

    private final Context context;
    private AdListener listener;
    private Image coverImage;
    private final List<View> registeredViews = new ArrayList<View>();
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        coverImage = new Image(coverFileUrl(), COVER_WIDTH, COVER_HEIGHT);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public Image getAdCoverImage() {
        return coverImage;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(NativeAd.this);
                    }
                }
            });
            registeredViews.add(clickable);
        }
    }

    public void unregisterView() {
        for (View clickable : registeredViews) {
            clickable.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public void destroy() {
        destroyed = true;
        unregisterView();
        listener = null;
    }

    /** The placeholder cover, written once per process into the cache directory. */
    private String coverFileUrl() {
        File file = new File(context.getCacheDir(), "standin_native_ad_cover.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(COVER_WIDTH, COVER_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.LTGRAY);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                // The image loader then reports a failure and the ad is not shown.
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                bitmap.recycle();
            }
        }
        return "file://" + file.getAbsolutePath();
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.height = height;
            this.width = width;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
