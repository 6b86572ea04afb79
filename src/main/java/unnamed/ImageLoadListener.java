package unnamed;

import android.view.View;

/**
 * Runs the base failure handling, then logs the reason for loads started from a cached file.
 */
class ImageLoadListener extends chg {
    final ImagePostAdapter owner;

    ImageLoadListener(ImagePostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(String imageUri, View view, cgb failReason) {
        super.a(imageUri, view, failReason);
        Logger.error("onLoadingFailed: " + failReason.a() + ";", failReason.b());
    }
}
