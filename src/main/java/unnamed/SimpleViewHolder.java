/*
 * Standalone holder for a simpler row layout that does not extend BaseViewHolder. A single
 * bindViews call fills all its fields from one row view.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.TextView;

import com.evmevo.android.lib.widget.CustomRatioAsyncImageView;

public class SimpleViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public CustomRatioAsyncImageView thumbnail;
    public View badge;
    public View divider;
    public View progressRow;
    
    public void bindViews(View convertView) {
        // Ids map differently from BaseViewHolder: titleView reads the subtitle id, divider reads
        // the menu id and badge reads the infoRow id.
        titleView = (TextView) convertView.findViewById(R.id.subtitle);
        thumbnail = (CustomRatioAsyncImageView) convertView.findViewById(R.id.image);
        divider = convertView.findViewById(R.id.menu);
        badge = convertView.findViewById(R.id.infoRow);
        subtitleView = (TextView) convertView.findViewById(R.id.subtitleText);
        countView = (TextView) convertView.findViewById(R.id.count);
        progressRow = convertView.findViewById(R.id.progressRow);
    }
}
