/*
 * Holds the views of one ad row so a reused row is filled without searching its view tree again;
 * bindViews must run on the inflated row before any field is read.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;
import com.lordelio.android.app.R;

/**
 * The views of a native ad row (layout post_list_ad), kept as the row's tag by NativeAdRenderer.
 */
public class NativeAdViewHolder {
    public View progressRow;
    public CustomRatioAsyncImageView thumbnail;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public View divider;
    public View badge;

    /**
     * Each field takes the view with the given id, or null when the layout lacks it.
     */
    public void bindViews(View view) {
        progressRow = view.findViewById(R.id.progressRow);
        thumbnail = (CustomRatioAsyncImageView) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(R.id.subtitle);
        subtitleView = (TextView) view.findViewById(R.id.subtitleText);
        countView = (TextView) view.findViewById(R.id.count);
        divider = view.findViewById(R.id.menu);
        badge = view.findViewById(R.id.infoRow);
    }
}
