package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
        Intent intent = IntentUtils.createShareIntent(data.title, data.url);
        Intent chooser = Intent.createChooser(intent, getLabel());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    @Override
    public String getKey() {
        return "share-feed";
    }
}
