/*
 * Forwards a finished result to UniversalImageView.onCallbackFinished for the view it was created
 * with. The view is held weakly, so a pending callback does not keep it alive, and nothing happens
 * once it has been collected.
 */
package unnamed;

import com.evmevo.android.lib.widget.universalimageview.ResultCallback2;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

import java.lang.ref.WeakReference;

public class ImageViewCallback implements ResultCallback2 {
    private WeakReference<UniversalImageView> viewRef;

    public ImageViewCallback(UniversalImageView imageView) {
        this.viewRef = new WeakReference<>(imageView);
    }

    @Override
    public void onFinished() {
        UniversalImageView imageView = this.viewRef.get();
        if (imageView != null) {
            UniversalImageView.onCallbackFinished(imageView);
        }
    }
}
