package unnamed;

import com.lordelio.android.app.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

/**
 * Renders grid cells for image posts. Each cell holds an ImageViewHolder as its tag, and the image
 * view's tag holds the bound PostItem, which the click listener and deferRecycle read back. The
 * item's loading flag links binding and recycling: binding clears it and recycling sets it. A
 * release scheduled by recycling runs only if the cell was not rebound in the meantime.
 */
public class GridAdRenderer extends BasePostDelegate {

    /**
     * Reads the PostItem that bindView stored on the image view, and acts only on clicks from the
     * R.id.image view.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PostItem postItem = (PostItem) v.getTag();
            if (v.getId() == R.id.image) {
                GridAdRenderer.this.sendThrottledAction(postItem);
            }
        }
    };

    @Override
    public View getView(int propertiesPosition, View view, ViewGroup gridImage, Object object) {
        // A new view is inflated and given its holder only when there is none to recycle.
        View viewCopy = view;
        if (viewCopy == null) {
            viewCopy = this.inflate(R.layout.grid_image);
            this.findHolder(viewCopy);
        }
        this.bindView(viewCopy, propertiesPosition, (PostItem) object);
        return viewCopy;
    }

    private void findHolder(View root) {
        ImageViewHolder viewHolder = new ImageViewHolder();
        viewHolder.bindViews(root);
        root.setTag(viewHolder);
    }

    @Override
    protected void bindView(View view, int position, PostItem postItem) {
        super.bindView(view, position, postItem);
        ImageViewHolder postViewHolder = (ImageViewHolder)view.getTag();
        // Clearing the flag cancels any release that deferRecycle has scheduled for this item.
        postItem.loading = false;
        int w = postItem.data.width;
        int h = postItem.data.height;

        // The dimension is set from the item's data before the adapter is attached, then a layout
        // pass is requested so the cell resizes.
        postViewHolder.image.setDimension(w, h);
        postViewHolder.image.setAdapter(postItem.bitmapTask);
        postViewHolder.image.requestLayout();
        int iconRes = getIconResource(postItem);
        // The last resource id is kept in the holder, so the icon is only set again when the video
        // or non-video state changes.
        if (postViewHolder.placeholderRes != iconRes) {
            postViewHolder.placeholderRes = iconRes;
            postViewHolder.playIcon.setImageResource(iconRes);
        }

        // The item tag is what deferRecycle and the click listener later compare and read.
        postViewHolder.image.setTag(postItem);
        postViewHolder.image.setOnClickListener(this.imageClickListener);
        postViewHolder.image.setOnLongClickListener(this.getLongClickListener());
    }

    @Override
    public void deferRecycle(final View itemView, Handler handler) {
        // The view must have been bound by this renderer; otherwise the cast or item lookup fails.
        final ImageViewHolder postViewHolder = (ImageViewHolder)itemView.getTag();
        final PostItem item = (PostItem)postViewHolder.image.getTag();
        item.loading = true;
        // Release the image only if the view still shows the same item after the delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (item == postViewHolder.image.getTag() && item.loading) {
                    postViewHolder.image.setAdapter(null);
                    postViewHolder.image.setImageBitmap(null);
                    postViewHolder.image.reset();
                }

            }
        }, 500L);
    }

    protected int getIconResource(PostItem item) {
        // Picks one of two raw drawable ids depending on whether the item is a video.
        return item.isVideo() ? 2130838066 : 2130838065;
    }

    public void invalidateView(View view, int index, PostItem item) {
        // Any failure, such as a view without an ImageViewHolder tag, is ignored.
        try {
            ImageViewHolder postViewHolder = (ImageViewHolder)view.getTag();
            postViewHolder.image.invalidate();
        } catch (Exception e) {
        }

    }
}
