/*
 * Binds placeholder rows from item_post4_placeholder with a PlaceholderViewHolder. Each row shows
 * one shared, lazily decoded bitmap, and tapping the placeholder image posts action type 6.
 * bindView runs the base binding first, then tags the image view with the item for the click
 * listener.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.otto.postlist.PostListItemActionEvent;

public class PlaceholderPostDelegate extends BasePostDelegate {

    /**
     * Decoded at most once per delegate and reused for every row it binds.
     */
    private Bitmap placeholderBitmap;

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_post4_placeholder);
            findHolder(convertView);
        }
        bindView(convertView, position, (PostItem) item);
        return convertView;
    }

    private void findHolder(View convertView){
        PlaceholderViewHolder holder = new PlaceholderViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }

    @Override
    protected void bindView(View view, int position, final PostItem postItem) {

        super.bindView(view, position, postItem);
        PlaceholderViewHolder holder = (PlaceholderViewHolder) view.getTag();

        holder.imageView.setTag(postItem);
        holder.imageView.setOnClickListener(clickListener5);

        // Only image views with no drawable receive the bitmap, so a recycled view already showing
        // it is left alone.
        if (holder.imageView.getDrawable() == null) {
            if (placeholderBitmap == null) {
                // Decode the placeholder image once
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888 and has no
                // alpha, halving the bitmap's memory.
                options.inPreferredConfig = Bitmap.Config.RGB_565;

                int resId = R.drawable.img_placeholder;
                placeholderBitmap = BitmapFactory.decodeResource(view.getResources(),resId, options);
            }

            holder.imageView.setImageBitmap(placeholderBitmap);
        }
    }

    View.OnClickListener clickListener5 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PostItem postItem = (PostItem) v.getTag();

            switch (v.getId()) {
                case R.id.placeholderImageView:
                    EventBus.getDefaultBus().post(new PostListItemActionEvent(6, postItem));
                    break;
            }
        };
    };

}
