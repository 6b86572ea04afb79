/*
 * Listener that ImagePostAdapter passes to Universal Image Loader when it shows a locally cached
 * file. It keeps the library's default handling and also logs why a load failed.
 */
package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ImagePostAdapter owner;

    ImageLoadListener(ImagePostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Logs the failure type and its cause. Nothing else, such as a retry, happens here.
        Logger.error("onLoadingFailed: " + failReason.getType() + ";", failReason.getCause());
    }
}
