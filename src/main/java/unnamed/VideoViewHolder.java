/*
 * Adds player and controls views to the image holder; playerView is a plain View so the video
 * delegate can replace it.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

public class VideoViewHolder extends ImageViewHolder {
    public View playerView;
    public View controlsView;

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        playerView = ViewFinder.find(convertView, R.id.videoPlayerView);
        controlsView = ViewFinder.find(convertView, R.id.controlsView);
    }
}
