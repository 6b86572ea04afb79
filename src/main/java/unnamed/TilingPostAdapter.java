/*
 * Builds list rows that show a post in a TilingView. getView inflates the row and stores a
 * TilingViewHolder tag once. bindView gives the post's callback to the view as its tile adapter
 * and tags the view with the post. setDisplayMode later switches the view's mode and shows or
 * hides the caption to match.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.view.ViewGroup;

public class TilingPostAdapter extends BasePostDelegate {

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        if (convertView == null) {
            convertView = this.inflate(R.layout.listitem_full_tiling);
            findHolder(convertView);
        }

        PostItem data = (PostItem) item;
        this.bindView(convertView, position, data);

        return convertView;
    }

    private void findHolder(View convertView) {
        TilingViewHolder holder = new TilingViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void bindView(View convertView, int position, PostItem model) {
        if (model == null) {
            return;
        }

        super.bindView(convertView, position, model);

        final TilingViewHolder holder = (TilingViewHolder) convertView.getTag();

        // The click listener and setDisplayMode read this tag back to find the post.
        holder.tilingView.setTileAdapter(model.callback);
        holder.tilingView.setTag(model);

        holder.tilingView.setOnClickListener(clickListener);
        holder.tilingView.setOnLongClickListener(getLongClickListener());
    }

    public void setDisplayMode(View convertView, int position, int displayMode) {
        TilingViewHolder holder = (TilingViewHolder) convertView.getTag();
        // Rows without a holder tag are skipped.
        if (holder != null) {
            holder.tilingView.setDisplayMode(displayMode);

            boolean isVideoMode = holder.tilingView.isVideoMode();
            final PostItem model = (PostItem) holder.tilingView.getTag();
            // Video mode always hides the caption. Otherwise the view is redrawn and bindCaption
            // decides the caption's visibility.
            if (isVideoMode) {
                holder.caption.setVisibility(View.GONE);

            } else {
                holder.tilingView.postInvalidate();
                bindCaption(holder, model);
            }
        }
    }

    View.OnClickListener clickListener = new TileClickListener(this);

    private void bindCaption(TilingViewHolder holder, final PostItem model) {
        // A positive timestamp shows the caption only for non-video posts; for videos the
        // caption's visibility is left as it was. Zero or a negative value hides it.
        if (model.timestamp > 0) {
            if (!model.isVideo()) {
                holder.caption.setVisibility(View.VISIBLE);
                holder.caption.setText(model.captionText);
            }

        } else {
            holder.caption.setVisibility(View.GONE);
        }
    }
}
