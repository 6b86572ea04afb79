/*
 * Plain holder for the views AdCardRenderer.getView builds, kept as the R.id.ad tag on its base
 * view.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

public class AdViewHolder {
    public View container;
    public View adView;
    public View headerView;
    public View backgroundView;
    public View ctaView;
}
