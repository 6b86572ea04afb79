/*
 * Click callback that UniversalImageAdapter puts into each row's display options. Only clicks on
 * an image-type display are handled: they pass the PostItem that bindView stored as the view's tag
 * to the adapter's throttled action.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.DisplayMode;
import com.evmevo.android.lib.widget.universalimageview.DisplayOptions;
import com.evmevo.android.lib.widget.universalimageview.ItemClickListener;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

class ImageClickListener implements ItemClickListener {
    final UniversalImageAdapter owner;

    ImageClickListener(UniversalImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View v, DisplayOptions adapter, UniversalImageView view) {
        // Clicks on other display types, such as the animated mode, do nothing here.
        if (adapter.getType() == DisplayMode.IMAGE) {
            PostItem postModel = (PostItem) view.getTag();
            owner.sendThrottledAction(postModel);
        }
    }
}
