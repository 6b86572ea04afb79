package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.app.R;

/**
 * A fixed target of the share dialog: sends the title with the address, as a message,
 * through the system's chooser.
 */
public class ShareToWhatsAppTarget extends ResourceShareTarget {

    private final PostData data;

    public ShareToWhatsAppTarget(Context context, PostData data) {
        super(context, R.string.share_to_message, R.drawable.share_message);
        this.data = data;
    }

    @Override
    public void launch(Context context) {
        Intent intent = IntentUtils.createShareIntent(data.title, data.getShareText());
        Intent chooser = Intent.createChooser(intent, getLabel());
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    @Override
    public String getKey() {
        return "share-message";
    }
}
