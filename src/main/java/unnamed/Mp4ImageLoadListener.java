/*
 * Passes an MP4 item's image load through ImageLoadListener, then reports it to
 * UniversalImageView.onMp4PreviewLoaded. The MP4 URI is tagged onto the holder's GIF view at
 * construction and checked again on completion, so a holder rebound to another URI in the meantime
 * gets no report.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.DisplayOptions;
import com.evmevo.android.lib.widget.universalimageview.ImageLoadListener;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

import java.lang.ref.WeakReference;

public class Mp4ImageLoadListener extends ImageLoadListener {
    private String mp4Uri;
    private WeakReference<UniversalImageView> imageViewRef;

    public Mp4ImageLoadListener(ImageViewHolder2 holder, String mp4Uri, UniversalImageView imageView, DisplayOptions displayOptions) {
        super(holder, null, displayOptions, null);
        this.mp4Uri = mp4Uri;
        this.imageViewRef = new WeakReference<>(imageView);
        holder.gifView.setTag(ViewIds4.universal_image_view_mp4_uri, mp4Uri);
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadComplete(imageUri, view, loadedImage);
        ImageViewHolder2 holder = this.holderRef.get();
        if (holder != null && holder.gifView != null) {
            UniversalImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                // Only this listener's URI passes, since a later listener for the same holder
                // overwrites the tag.
                Object oldMP4Uri = holder.gifView.getTag(ViewIds4.universal_image_view_mp4_uri);
                if (oldMP4Uri != null && oldMP4Uri instanceof String && oldMP4Uri.equals(this.mp4Uri)) {
                    UniversalImageView.onMp4PreviewLoaded(imageView, false);
                }
            }
        }
    }
}
