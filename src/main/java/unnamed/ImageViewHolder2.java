/*
 * Holds the child views of one UniversalImageView layout so they are looked up once. bindViews
 * must run on the inflated layout before the listener setters, which dereference the bound fields.
 * owner keeps the image view the holder belongs to, and listeners such as Mp4ImageLoadListener
 * reach these views through the holder.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;
import com.lordelio.android.common.imagetile.TilingView;
import com.lordelio.android.common.imagetile.ZoomTilingView;

public class ImageViewHolder2 {
    public CustomRatioAsyncImageView imageView;
    public ImageView badgeView;
    public TilingView tilingView;
    public ZoomTilingView zoomTilingView;
    public View gifView;
    public View playerCoverView;
    TextView failMessageView;
    public LinearLayout mobileCoverLayout;
    public TextView mobileCoverMessage;
    public View mobileCoverSaw;
    public ProgressBar progressBar;
    public View imageContainer;
    public View rootView;
    final UniversalImageView owner;

    public ImageViewHolder2(UniversalImageView owner) {
        this.owner = owner;
    }

    /**
     * Looks each child up by its ViewIds4 id; a view missing from the layout leaves its field
     * null. rootView is the layout itself.
     */
    public void bindViews(View view) {
        this.imageView = (CustomRatioAsyncImageView) view.findViewById(ViewIds4.async_image);
        this.badgeView = (ImageView) view.findViewById(ViewIds4.badge);
        this.tilingView = (TilingView) view.findViewById(ViewIds4.tiling);
        this.zoomTilingView = (ZoomTilingView) view.findViewById(ViewIds4.zoomTiling);
        this.failMessageView = (TextView) view.findViewById(ViewIds4.failMessage);
        this.mobileCoverLayout = (LinearLayout) view.findViewById(ViewIds4.mobileCover);
        this.mobileCoverSaw = view.findViewById(ViewIds4.mobileCoverSaw);
        this.mobileCoverMessage = (TextView) view.findViewById(ViewIds4.mobileCoverMessage);
        this.progressBar = (ProgressBar) view.findViewById(ViewIds4.uivProgressBar);
        this.gifView = view.findViewById(ViewIds4.gifView);
        this.playerCoverView = view.findViewById(ViewIds4.playerCover);
        this.imageContainer = view.findViewById(ViewIds4.imageContainer);
        this.rootView = view;
    }

    /**
     * Applies one listener to the four views that can show the image: the async image, both tiling
     * views and the GIF view. If any of them is null, for example before bindViews, this throws
     * NullPointerException.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        imageView.setOnClickListener(clickListener);
        tilingView.setOnClickListener(clickListener);
        zoomTilingView.setOnClickListener(clickListener);
        gifView.setOnClickListener(clickListener);
    }

    /**
     * Same four targets as setClickListener, for long presses.
     */
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        imageView.setOnLongClickListener(longClickListener);
        tilingView.setOnLongClickListener(longClickListener);
        zoomTilingView.setOnLongClickListener(longClickListener);
        gifView.setOnLongClickListener(longClickListener);
    }
}
