package unnamed;

import android.content.Context;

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
        IntentUtils.startShareChooser(context, data.title, data.getShareText(), getLabel());
    }

    @Override
    public String getKey() {
        return "share-message";
    }
}
