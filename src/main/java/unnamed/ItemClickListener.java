/*
 * Click handler that ImagePostAdapter attaches to each row image. Clicks from the image id send
 * the post stored in the view's tag to the throttled action; other ids are ignored.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ImagePostAdapter owner;

    ItemClickListener(ImagePostAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PostItem model = (PostItem) v.getTag();
        int viewId = v.getId();

        if (viewId == R.id.image) {
            owner.sendThrottledAction(model);
        }
    }
}
