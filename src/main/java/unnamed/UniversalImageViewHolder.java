/*
 * Row holder for UniversalImageAdapter that adds the universal image view to the base lookups.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

public class UniversalImageViewHolder extends BaseViewHolder {
    public UniversalImageView universalImage;

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        universalImage = (UniversalImageView) convertView.findViewById(R.id.universalImage);
        // Nulled after the base lookup, so code that reads the base progress field finds no bar
        // for these rows.
        progress = null;
    }
}
