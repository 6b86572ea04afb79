/*
 * Shows a broadcast's launch image, supplying the launch_image layout, the image view lookup and
 * the image binding to LaunchImageBroadcast.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.ImageView;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LaunchImageLoader extends LaunchImageBroadcast {

    public LaunchImageLoader(ApiBroadcast broadcast, BroadcastListener listener) {
        super(broadcast, listener);
    }

    @Override
    protected void bindImage(ImageView imageView, ApiBroadcast broadcast) {
        String imageUrl = broadcast.launch_image.imageUrl;
        // The image loader is given a key built from the URL and the "broadcast" tag, not the raw
        // URL.
        final String key = UrlParts.buildKey(imageUrl, "broadcast");
        ImageLoader.getInstance().displayImage(key, imageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.launch_image;
    }

    @Override
    protected ImageView findImageView(View rootView) {
        return ViewFinder.find(rootView, R.id.imageView);
    }
}
