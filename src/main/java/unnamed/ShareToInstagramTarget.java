package unnamed;

import android.content.Context;

import com.lordelio.android.app.R;

/**
 * A fixed target of the share dialog: sends the address of the animation,
 * through the system's chooser.
 */
public class ShareToInstagramTarget extends ResourceShareTarget {

    private final PostData data;

    public ShareToInstagramTarget(Context context, PostData data) {
        super(context, R.string.share_to_photo, R.drawable.share_photo);
        this.data = data;
    }

    @Override
    public void launch(Context context) {
        IntentUtils.startShareChooser(context, data.title, data.url, getLabel());
    }

    @Override
    public String getKey() {
        return "share-photo";
    }
}
