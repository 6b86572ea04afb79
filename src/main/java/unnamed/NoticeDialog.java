/*
 * Dialog whose positive button is labelled with the ok string when created. The negative button is
 * left as BaseDialog sets it up.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.os.Bundle;

public class NoticeDialog extends BaseDialog {

    private boolean useAlternate = false;

    public NoticeDialog(Context context, String title, String msg) {
        super(context, title, msg);
    }

    public void setUseAlternate(boolean useAlt) {
        this.useAlternate = useAlt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPositiveButton().setText(this.getContext().getString(R.string.ok));
    }
}
