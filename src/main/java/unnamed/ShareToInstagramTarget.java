package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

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
        Intent intent = IntentUtils.createShareIntent(data.title, data.url);
        Intent chooser = Intent.createChooser(intent, getLabel());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    @Override
    public String getKey() {
        return "share-photo";
    }
}
