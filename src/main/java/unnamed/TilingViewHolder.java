/*
 * Row holder for TilingPostAdapter that adds the tiling view and caption to the base lookups. The
 * tiling view is cast, so the view under the tiling id must be a TilingView.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.common.imagetile.TilingView;

public class TilingViewHolder extends BaseViewHolder {
    public TilingView tilingView;
    public TextView caption;

    @Override
    public void bindViews(View convertView) {
        super.bindViews(convertView);
        tilingView = (TilingView) convertView.findViewById(R.id.tiling);
        caption = ViewFinder.findTextView(convertView, R.id.caption);
    }
}
