/*
 * Click handler that TilingPostAdapter attaches to each tiling view. Only clicks from the tiling
 * id pass the post in the view's tag to the adapter's throttled action.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

class TileClickListener implements View.OnClickListener {
    final TilingPostAdapter owner;

    TileClickListener(TilingPostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PostItem model = (PostItem) v.getTag();
        int viewId = v.getId();

        if (viewId == R.id.tiling) {
            owner.sendThrottledAction(model);
        }
    }
}
