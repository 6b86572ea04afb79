/*
 * Builds and binds list rows that show one post as a full-width image. On first use, getView
 * inflates the row and stores an ImageViewHolder as its tag. bindView then chooses the play icon,
 * cover layout, caption and size, and shows the image either from a cached file through Universal
 * Image Loader or through the post's bitmapTask. deferRecycle and ClearImageTask clear the image
 * shortly after a row is recycled; PostItem.loading and the image view's tag let them skip rows
 * that were bound again in the meantime.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImagePostAdapter extends BasePostDelegate {
    private AppManager appContext;

    /**
     * When true, photo posts with display mode 1 show the cover container and padded footer, and
     * use the video dimensions.
     */
    private boolean coverMode;

    public ImagePostAdapter() {
        appContext = AppManager.getInstance();
    }

    public void setCoverMode(boolean coverMode) {
        this.coverMode = coverMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        // A holder is created only for a newly inflated row; a recycled convertView already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = this.inflate(R.layout.listitem_full_image);
            findHolder(convertView);
        }

        PostItem data = (PostItem) item;
        this.bindView(convertView, position, data);

        return convertView;
    }

    private void findHolder(View convertView) {
        ImageViewHolder holder = new ImageViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }
    @Override
    protected void bindView(View convertView, int position, PostItem model) {
        if (model == null) {
            return;
        }

        // Marks the post as bound so any ClearImageTask still pending for it does nothing.
        model.loading = false;
        super.bindView(convertView, position, model);

        final ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
        Post data = model.data;

        // video/photo
        if (model.isPhoto()) {
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
            // Reached only for non-photo posts. Because placeholderRes starts at -1, the first
            // bind always sets the resource, and later binds skip setImageResource when it has not
            // changed.
            int newRes = placeholderFor(model);
            if (holder.placeholderRes != newRes) {
                holder.placeholderRes = newRes;
                holder.playIcon.setImageResource(newRes);
            }
        }

        int w = data.imageWidth;
        int h = data.imageHeight;

        String path = appContext.getFileManager().buildPath(appContext.defaultPosition, data.postId, data.reportCount, AppConfig.getInstance().cacheVersion, data.displayMode);
        // Checks the same path BitmapLoadTask reads. A hit shows the file directly; a miss loads
        // through the post's bitmapTask.
        boolean isLocal = new File(path).exists();
        if (isLocal) {
            holder.image.setImageBitmap(null);
        }

        // Example: in cover mode, a photo with display mode 1 and video size 640x360 is laid out
        // at 640 by 360. If videoWidth is 0, the image size is kept.
        if (coverMode  && model.isPhoto() && model.data.displayMode == 1) {
            holder.coverContainer.setVisibility(View.VISIBLE);

            int res = convertView.getResources().getDimensionPixelSize(R.dimen.gag_item_padding_external);
            holder.footer.setPadding(res, res, res, res);

            if (model.data.videoWidth != 0) {
                w = model.data.videoWidth;
                h = model.data.videoHeight;
            }
        } else {
            holder.coverContainer.setVisibility(View.GONE);
            holder.footer.setPadding(0,0,0,0);
        }

        bindCaption(holder, model);

        // Size is set before any bitmap arrives so the view can lay out at the right ratio.
        holder.image.setDimension(w, h);
        if (!isLocal) {
            holder.image.setAdapter(model.bitmapTask);
            holder.image.setImageBitmap(null);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path, holder.image, new ImageLoadListener(this));
        }
        holder.image.requestLayout();

        holder.image.setOnClickListener(clickListener);
        holder.image.setOnLongClickListener(getLongClickListener());
        // The click listener, deferRecycle and ClearImageTask read this tag back to find the row's
        // current post.
        holder.image.setTag(model);
    }

    View.OnClickListener clickListener = new ItemClickListener(this);

    @Override
    public boolean applyStyle(Theme theme, View view) {
        // When the base class declines the theme, this returns false without styling the subviews.
        if (!super.applyStyle(theme, view)) return false;
        final ImageViewHolder holder = (ImageViewHolder) view.getTag();
        holder.tagView.setTextColor(getColor(theme.getTextColor()));
        holder.tagView.setBackgroundColor(getColor(theme.getBackgroundColor()));
        holder.overlay.setBackgroundResource(theme.getBackgroundRes());
        holder.footer.setBackgroundColor(getColor(theme.getFooterColor()));
        return true;
    }

    private void bindCaption(ImageViewHolder holder, final PostItem model) {
        // The caption shows only when timestamp is non-zero; otherwise it is hidden.
        if (model.timestamp != 0) {
            holder.caption.setText(model.captionText);
            holder.caption.setVisibility(View.VISIBLE);

        } else {
            holder.caption.setVisibility(View.GONE);
        }
    }

    @Override
    public void deferRecycle(View convertView, Handler handler) {
        ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
        final PostItem model = (PostItem) holder.image.getTag();
        if (model != null) {
            model.loading = true;
            handler.postDelayed(new ClearImageTask(this, model, holder), 500);
        }
    }

    /**
     * Video posts get the video placeholder; any other non-photo post gets the photo one.
     */
    protected int placeholderFor(PostItem model) {
        return model.isVideo() ? R.drawable.bg_default_vp_detail : R.drawable.bg_default_p_detail;
    }

    public void refreshItem(View convertView, int position, PostItem model) {
        // Any exception, for example a ClassCastException from a tag that is not an
        // ImageViewHolder, leaves the row as it was.
        try {
            ImageViewHolder holder = (ImageViewHolder) convertView.getTag();
            holder.image.invalidate();
            bindCaption(holder, model);
        } catch (Exception e) {
            // errors while refreshing an item are ignored
        }
    }
}
