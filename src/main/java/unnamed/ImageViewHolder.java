/*
 * Extends the base row holder with the views ImagePostAdapter needs for a full image row. It adds
 * placeholderRes, which remembers the play icon resource last set so rebinding can skip an
 * unchanged update.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;

public class ImageViewHolder extends BaseViewHolder {
    public CustomRatioAsyncImageView image;
    public ImageView playIcon;
    public int placeholderRes;
    public View overlay;
    public TextView tagView;
    public View footer;
    public View coverContainer;
    public TextView caption;


    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        image = (CustomRatioAsyncImageView) convertView.findViewById(R.id.image);
        playIcon = ViewFinder.findImageView(convertView, R.id.playIcon);
        // -1 matches no resource, so the first bind always sets the play icon.
        placeholderRes = -1;
        overlay = ViewFinder.find(convertView, R.id.overlay);
        tagView = ViewFinder.findTextView(convertView, R.id.labelTag);
        // This is the same view as the base bottomRow field.
        footer = convertView.findViewById(R.id.bottomRow);
        coverContainer = ViewFinder.find(convertView, R.id.coverContainer);
        caption = ViewFinder.findTextView(convertView, R.id.caption);

    }
}
