/*
 * Loads a poster broadcast's image and routes the poster's actions to a PosterListener for the
 * same broadcast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SafePosterImageLoader extends PosterBroadcast {
    public SafePosterImageLoader(ApiBroadcast broadcast) {
        super(broadcast, new PosterListener(broadcast));
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        // Skips loading when the view is null or the URL is null or empty.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}
