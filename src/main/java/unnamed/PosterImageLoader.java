/*
 * Shows a broadcast banner's image with Universal Image Loader and wires a BannerListener for the
 * same broadcast.
 */
package unnamed;

import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PosterImageLoader extends BroadcastBanner {
    public PosterImageLoader(ApiBroadcast broadcast) {
        super(broadcast, new BannerListener(broadcast));
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
