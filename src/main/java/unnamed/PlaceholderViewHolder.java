/*
 * Extends the image holder by looking up the placeholder image view after the parent binds its own
 * views.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.ImageView;

class PlaceholderViewHolder extends ImageViewHolder {
    public ImageView imageView;

    @Override
    public void bindViews(View root) {
        super.bindViews(root);
        imageView = (ImageView) root.findViewById(R.id.placeholderImageView);
    }
}
