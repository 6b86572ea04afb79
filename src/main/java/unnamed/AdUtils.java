/*
 * Static helpers that walk a view tree to destroy ad views, swap an Audience Network banner for a
 * DFP banner, or reload a DFP banner with a fresh request. Every entry point catches its own
 * exceptions, so a failure leaves the tree partly handled instead of throwing.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AdUtils {
    private static String TAG = "AdRenderer";

    /**
     * Depth-first walk. Return ends only the current level, so in each container the first direct
     * ad child is destroyed and its later siblings are skipped, while the parent level keeps
     * looping. For example, a container holding [group with ad, ad A, ad B] destroys the ad inside
     * the group, then A, but not B.
     */
    public static void destroyAds(final ViewGroup container) {
        try {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child instanceof com.facebook.ads.AdView) {
                    com.facebook.ads.AdView adView = (com.facebook.ads.AdView) child;
                    adView.destroy();
                    return;
                }
                if (child instanceof PublisherAdView) {
                    PublisherAdView adView = (PublisherAdView) child;
                    adView.destroy();
                    return;
                }
                if (child instanceof ViewGroup) {
                    destroyAds((ViewGroup) child);
                }
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * An Audience Network view is destroyed and a DFP banner is put into the same container. An
     * existing PublisherAdView is not rebuilt and only gets a new request.
     */
    public static void destroyAndReloadDfpAds(final Context context, final ViewGroup container) {
        try {
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child instanceof com.facebook.ads.AdView) {
                    com.facebook.ads.AdView adView = (com.facebook.ads.AdView) child;
                    adView.destroy();
                    addDfpAd(context, container);
                    return;
                }
                if (child instanceof PublisherAdView) {
                    PublisherAdView adView = (PublisherAdView) child;
                    adView.loadAd(createAdRequest());
                    return;
                }
                if (child instanceof ViewGroup) {
                    destroyAndReloadDfpAds(context, (ViewGroup) child);
                }
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * The R.id.ad_type tag marks a container that already holds the DFP view, so repeat calls add
     * nothing. Otherwise the container is emptied first, which also removes the destroyed Audience
     * Network view.
     */
    public static void addDfpAd(final Context context, final ViewGroup container) {
        Object adType = container.getTag(R.id.ad_type);
        if (adType == null || !"DFP".equals((String) adType)) {
            container.removeAllViews();
            container.setTag(R.id.ad_type, "DFP");
            container.addView(createPublisherAdView(context, "/YOUR_NETWORK_CODE/ExampleApp-Android-overlay", null));
        }
    }

    /**
     * If building or loading the banner throws, a blank View is returned, so the caller still has
     * a child to add.
     */
    private static View createPublisherAdView(Context context, String adUnit, AdListener listener) {
        try {
            PublisherAdView adView = new PublisherAdView(context);
            adView.setAdUnitId(adUnit);
            adView.setAdSizes(AdSize.BANNER);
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
