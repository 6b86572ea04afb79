package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Supplies a banner ad view for list rows. It creates either an Audience Network banner wrapped in
 * a RelativeLayout or a DFP PublisherAdView, chosen by the static useFbAudienceNetwork flag. Each
 * view is tagged with a string naming its kind, so a recycled view can be reused or swapped. Every
 * banner starts loading as soon as it is created. Debug logging is gated by debugEnabled.
 */
public class AudienceNetworkAdRenderer extends BasePostDelegate {
    private static String FB_TAG = "FbAudienceNetwork";
    private static String PUBLISHER_TAG = "Publisher";

    private static boolean useFbAudienceNetwork = true;
    static boolean debugEnabled = false;

    @Override
    @Deprecated
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        // position and item are not used; the result depends only on the flag and on any recycled
        // view.
        if (convertView == null) {
            if (useFbAudienceNetwork) {
                convertView = createFbAdView(this.getContext());
                convertView.setTag(FB_TAG);
            } else {
                convertView = createPublisherAdView(this.getContext());
                convertView.setTag(PUBLISHER_TAG);
            }
        } else {
            // The tag must be one of the two strings set below; other tag types would fail this
            // cast.
            String type = (String) convertView.getTag();
            // A recycled view is replaced only when the flag is off and the view is an Audience
            // Network one. A recycled Publisher view is returned as is even when the flag is on.
            if (!useFbAudienceNetwork && FB_TAG.equals(type)) {
                // fallback to PublisherAdView
                if (debugEnabled) {
                    Log.d("AD", "fallback to PublisherAdView");
                }
                // The replacement gets PUBLISHER_TAG even if it is the blank fallback View.
                convertView = createPublisherAdView(this.getContext());
                convertView.setTag(PUBLISHER_TAG);
            } else {
                if (debugEnabled) {
                    Log.d("AD", "use cache AdView sUseFBAudienceNetwork=" + useFbAudienceNetwork + ", adType=" + type);
                }
            }
        }
        return convertView;
    }

    //
    // FB Audience Network
    //

    private static View createFbAdView(Context context) {
        // Passes no listener, so the callbacks below only log.
        return createFbAdView(context, null);
    }

    /**
     * Returns the wrapping RelativeLayout, not the ad itself, so code that looks for the ad view
     * has to search into the layout's children.
     */
    private static View createFbAdView(final Context context, final AdListener listener) {
        RelativeLayout frameLayout = new RelativeLayout(context);
        if (debugEnabled) {
            Log.d("AD", "createFbAudienceNetworkAdView");
        }
        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context,
                "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        frameLayout.addView(adView, -2, -2);
        // Forwards each callback to the optional listener, with a null check, and logs when
        // debugging is on.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                if (listener != null) {
                    listener.onError(ad, error);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (debugEnabled) {
                    Log.d("AD", "onAdLoaded");
                }
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (debugEnabled) {
                    Log.d("AD", "onAdClicked");
                }
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
        adView.loadAd();

        return frameLayout;
    }

    //
    // Publisher
    //

    private static View createPublisherAdView(Context context) {
        // Uses a different ad unit from AdUtils and a SMART_BANNER size instead of BANNER.
        return createPublisherAdView(context, "/YOUR_NETWORK_CODE/ExampleApp-Android-instream", null);
    }

    private static View createPublisherAdView(Context context, String adUnit, com.google.android.gms.ads.AdListener listener) {
        if (debugEnabled) {
            Log.d("AD", "createPublisherAdView");
        }
        // Any exception while building or loading gives a blank View, so getView always has
        // something to return.
        try {
            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdUnitId(adUnit);
            adView.setAdSizes(com.google.android.gms.ads.AdSize.SMART_BANNER);
            if (listener != null) {
                adView.setAdListener(listener);
            }
            adView.loadAd(createAdRequest());
            return adView;
        } catch (Exception ex) {
            // Ignore
            return new View(context);
        }
    }

    private static PublisherAdRequest createAdRequest() {
        return new PublisherAdRequest.Builder().build();
    }
}
