package unnamed;

import android.view.View;

import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

class ImageClickListener implements ImageLoadListenerCallback {
    final UniversalImageAdapter owner;

    ImageClickListener(UniversalImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v, MediaAdapter adapter, UniversalImageView view) {
        // Only static images send the action. Clicks on other media types do nothing here. The
        // model comes from the tag set in bindView.
        if (adapter.getType() == MediaType.IMAGE) {
            PostItem postModel = (PostItem) view.getTag();
            owner.sendThrottledAction(postModel);
        }
    }
}
