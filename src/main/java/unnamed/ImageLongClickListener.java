/*
 * Routes the universal image view's more-action callback to the adapter's long-click listener, so
 * a more action acts like a long press on the image view.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.DisplayOptions;
import com.evmevo.android.lib.widget.universalimageview.MoreActionListener;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

class ImageLongClickListener implements MoreActionListener {
    final UniversalImageAdapter owner;

    ImageLongClickListener(UniversalImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onMoreAction(View v, DisplayOptions adapter, UniversalImageView view) {
        // Fetched on each call rather than stored, so a listener set after this object was built
        // is still used. With no listener set, the action does nothing.
        View.OnLongClickListener listener = owner.getLongClickListener();
        if (listener != null) {
            listener.onLongClick(view);
        }
    }
}
