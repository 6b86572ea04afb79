package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an Audience Network native ad in a list row using two ad slots. A new ad loads into
 * pendingNativeAd. When it loads, its cover image is fetched, and only after that fetch does
 * pendingReady mark it as swappable. The next bindView destroys the shown nativeAd and moves the
 * pending ad into its place, so the row keeps showing the old ad until the new one is fully ready.
 * getView asks for a refresh at most once per 60 seconds. adLoaded stays true after the first
 * ready ad, so refreshes do not hide the row.
 */
public class NativeAdRenderer extends BasePostDelegate implements AdListener {

    private NativeAd nativeAd;
    private NativeAd pendingNativeAd;
    /**
     * Starts at 0, so the first getView always passes the 60 s check.
     */
    private long lastLoadTime = 0;
    boolean adLoaded = false;
    boolean pendingReady = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    public void setContext(Context context) {
        super.setContext(context);
        // Setting a non-null context starts the first load if no ad is ready yet.
        if (context != null) {
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        if (!adLoaded) {
            loadNewAd();
        }
    }

    /**
     * Runs only after an ad has been shown ready; before that, loading is driven by setContext.
     */
    public void refreshAd() {
        if (adLoaded) {
            loadNewAd();
        }
    }

    private void loadNewAd() {
        // Resets the ready flag first, so a half-loaded ad that is replaced here can never be
        // swapped in.
        this.pendingReady = false;
        // Destroys any earlier pending ad. Callbacks from that ad then fail the identity checks in
        // onAdLoaded.
        if (this.pendingNativeAd != null) {
            this.pendingNativeAd.destroy();
        }
        this.pendingNativeAd = new NativeAd(this.getContext(), "YOUR_FB_NATIVE_PLACEMENT_ID");
        this.pendingNativeAd.setAdListener(this);
        this.pendingNativeAd.loadAd();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent, Object object) {
        if (view == null) {
            view = inflate(R.layout.post_list_ad);
            findHolder(view);
        }
        bindView(view, position, (PostItem) object);
        long currentTime = Clock.now();
        // Throttles refreshes to one per 60000 ms across all rows. For example, getView at 10,000
        // ms and again at 40,000 ms refreshes only once.
        if (currentTime - this.lastLoadTime > 60000) {
            this.lastLoadTime = currentTime;
            this.refreshAd();
        }
        return view;
    }

    private void findHolder(View view) {
        NativeAdViewHolder viewHolder = new NativeAdViewHolder();
        viewHolder.bindViews(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void bindView(View view, int position, PostItem item) {
        if (item != null) {
            item.loading = false;
            final NativeAdViewHolder viewHolder = (NativeAdViewHolder) view.getTag();
            if (this.adLoaded) {
                // Until an ad is ready the row is hidden (see the else branch below).
                viewHolder.progressRow.setVisibility(View.VISIBLE);
                viewHolder.progressRow.setOnClickListener(clickListener);
                if (nativeAd != null) {
                    // The previous registration is dropped before the view is registered again
                    // below, because the same row view may be rebound.
                    nativeAd.unregisterView();
                }
                // Swap in the ad whose cover image has finished loading
                if (pendingReady) {
                    pendingReady = false;
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = pendingNativeAd;
                    pendingNativeAd = null;
                }

                // nativeAd must be non-null here; on the first bind after a load, the swap above
                // provides it.
                viewHolder.titleView.setText(nativeAd.getAdTitle());
                NativeAd.Image coverImage = nativeAd.getAdCoverImage();

                // The thumbnail is sized to the cover's dimensions before the image is shown, so
                // the row lays out at the right aspect.
                viewHolder.thumbnail.setDimension(coverImage.getWidth(), coverImage.getHeight());
                viewHolder.thumbnail.requestLayout();
                ImageLoader.getInstance().displayImage(coverImage.getUrl(), viewHolder.thumbnail);

                String subtitle1 = nativeAd.getAdSocialContext();
                String subtitle2 = nativeAd.getAdCallToAction();
                if (!TextUtils.isEmpty(subtitle1)) {
                    viewHolder.subtitleView.setText(subtitle1);
                    viewHolder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.subtitleView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(subtitle2)) {
                    viewHolder.countView.setText(subtitle2);
                    viewHolder.countView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.countView.setVisibility(View.GONE);
                }
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(viewHolder.thumbnail);
                clickableViews.add(viewHolder.countView);
                // The whole row is registered, with the thumbnail and call-to-action view as the
                // clickable parts.
                nativeAd.registerViewForInteraction(view, clickableViews);
            } else {
                viewHolder.progressRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean applyStyle(Theme style, View root) {
        NativeAdViewHolder viewHolder = (NativeAdViewHolder) root.getTag();
        viewHolder.titleView.setTextColor(getColor(style.getTitleTextColor()));
        viewHolder.divider.setBackgroundResource(style.getDividerBackground());
        // The badge uses the divider's background resource.
        viewHolder.badge.setBackgroundResource(style.getDividerBackground());
        viewHolder.subtitleView.setTextColor(getColor(style.getSecondaryTextColor()));
        viewHolder.countView.setTextColor(getColor(style.getSecondaryTextColor()));
        viewHolder.countView.setBackgroundResource(style.getButtonBackground());
        return true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ignore
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the current pending one.
        if (ad == this.pendingNativeAd) {
            final NativeAd loadedAd = this.pendingNativeAd;
            NativeAd.Image coverImage = this.pendingNativeAd.getAdCoverImage();
            ImageLoader.getInstance().loadImage(coverImage.getUrl(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The pending ad may have been replaced during the image fetch; a stale
                    // completion is ignored.
                    if (loadedAd != NativeAdRenderer.this.pendingNativeAd) {
                        return;
                    }
                    // Both flags are set together, so the next bindView shows the row and swaps in
                    // this ad.
                    NativeAdRenderer.this.adLoaded = true;
                    NativeAdRenderer.this.pendingReady = true;
                }
            });
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.trackNativeAdClick();
    }
}
