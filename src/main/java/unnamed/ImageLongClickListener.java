package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

class ImageLongClickListener implements ImageLongCallback {
    final UniversalImageAdapter owner;

    ImageLongClickListener(UniversalImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLongClick(View v, MediaAdapter adapter, UniversalImageView view) {
        // With no long-click listener from the owner, the event is dropped. The listener receives
        // the UniversalImageView rather than v.
        View.OnLongClickListener listener = owner.getLongClickListener();
        if (listener != null) {
            listener.onLongClick(view);
        }
    }
}
