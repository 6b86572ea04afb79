/*
 * Binds image post rows from item_post3 with a RatioImageViewHolder. getView creates and tags the
 * holder only for a new view, then bindView runs the base binding, sizes the image and attaches
 * the item's bitmap task. The item's loading flag links binding and recycling: deferRecycle sets
 * it and bindView clears it. The delayed release runs only if the flag is still set and the image
 * still shows that item.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class ImagePostDelegate extends BasePostDelegate {

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_post3);
            findHolder(convertView);
        }
        bindView(convertView, position, (PostItem) item);
        return convertView;
    }

    private void findHolder(View convertView){
        RatioImageViewHolder holder = new RatioImageViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void bindView(View view, int position, final PostItem postItem) {
        if (postItem == null) {
            return;
        }

        super.bindView(view, position, postItem);
        // Clearing loading cancels the effect of any release that deferRecycle has already
        // scheduled for this item.
        postItem.loading = false;

        RatioImageViewHolder holder = (RatioImageViewHolder) view.getTag();

        // Preview size is preferred, and a preview width of 0 means there is none. Both dimensions
        // then come from the full data, so a 0x0 preview with 1080x720 data gives 1080x720.
        int w = postItem.data.previewWidth;
        int h = postItem.data.previewHeight;
        if(w == 0){
            w = postItem.data.width;
            h = postItem.data.height;
        }

        holder.image.setDimension(w, h);

        // Force load
        holder.image.setAdapter(postItem.bitmapTask);
        holder.image.setTag(postItem);

        holder.image.setOnClickListener(clickListener4);
        holder.image.setOnLongClickListener(getLongClickListener());
    }

    @Override
    public boolean applyStyle(Theme appSettings, View view) {
        // Extra views are restyled only when the base call reports a theme change, so rebinding
        // with the same theme skips this work.
        if (!super.applyStyle(appSettings, view)) {
            return false;
        }

        RatioImageViewHolder holder = (RatioImageViewHolder) view.getTag();
        holder.label.setTextColor(getColor(appSettings.getTitleTextColor()));
        holder.label.setBackgroundColor(getColor(appSettings.getBackgroundColor()));
        holder.overlay.setBackgroundResource(appSettings.getOverlayBackgroundRes());
        holder.footer.setBackgroundColor(getColor(appSettings.getFooterColor()));
        return true;
    }

    @Override
    public void deferRecycle(View convertView, Handler handler) {
        final RatioImageViewHolder holder = (RatioImageViewHolder) convertView.getTag();
        final PostItem post = (PostItem) holder.image.getTag();
        if (post == null) {
            return;
        }
        post.loading = true;
        // After 500 ms the image is released only if the image view still shows this item and no
        // bind has cleared loading in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (post != holder.image.getTag()) {
                    return;
                }

                if (post.loading) {
                    holder.image.setAdapter(null);
                    holder.image.setImageBitmap(null);
                    holder.image.reset();
                }
            }
        }, 500L);
    }
    
    View.OnClickListener clickListener4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PostItem postItem = (PostItem) v.getTag();
            
            switch (v.getId()) {
            case R.id.photoView:
                sendThrottledAction(postItem);
                break;
            }
        };
    };
    
    /**
     * Ignores index and item and only invalidates the image; any exception, such as a missing or
     * mismatched tag, is swallowed.
     */
    public void refreshView(View view, int index, PostItem postItem) {
        try {
        RatioImageViewHolder holder = (RatioImageViewHolder) view.getTag();
        holder.image.invalidate();
        } catch (Exception ex) {}
    }
}
