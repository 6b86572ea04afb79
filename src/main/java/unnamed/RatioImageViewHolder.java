/*
 * Row holder that adds a ratio image view, an overlay, a label and a footer to the base lookups.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;

public class RatioImageViewHolder extends BaseViewHolder {
    public CustomRatioAsyncImageView image;
    public View overlay;
    public TextView label;
    public View footer;

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        // The ViewFinder result is cast, so the view under the image id must be a
        // CustomRatioAsyncImageView.
        image = (CustomRatioAsyncImageView) ViewFinder.find(convertView, R.id.image);
        overlay = ViewFinder.find(convertView, R.id.overlay);
        label = ViewFinder.findTextView(convertView, R.id.labelTag);
        // This is the same view as the base bottomRow field.
        footer = convertView.findViewById(R.id.bottomRow);
    }
}
