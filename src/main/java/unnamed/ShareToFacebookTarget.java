package unnamed;

import android.content.Context;

import com.lordelio.android.app.R;

/**
 * A fixed target of the share dialog: sends the address alone, which the feed shows with its preview,
 * through the system's chooser.
 */
public class ShareToFacebookTarget extends ResourceShareTarget {

    private final PostData data;

    public ShareToFacebookTarget(Context context, PostData data) {
        super(context, R.string.uploadlib_facebook_share, R.drawable.facebook);
        this.data = data;
    }

    @Override
    public void launch(Context context) {
        IntentUtils.startShareChooser(context, data.title, data.url, getLabel());
    }

    @Override
    public String getKey() {
        return "share-feed";
    }
}
