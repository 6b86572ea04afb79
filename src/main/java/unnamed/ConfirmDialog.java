/*
 * Confirmation dialog that closes when the user touches outside it. Its negative button is
 * labelled with the empty_notice_1 string, and its positive button shows ok, or the filter setting
 * text once setUseAlternate(true) is called.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.os.Bundle;

public class ConfirmDialog extends BaseDialog {

    private boolean useAlternate = false;

    public ConfirmDialog(Context context, String title, String msg) {
        super(context, title, msg);

        setCanceledOnTouchOutside(true);
    }

    /**
     * onCreate reads this flag only once, so it has to be set before the dialog is first created.
     */
    public void setUseAlternate(boolean useAlt) {
        this.useAlternate = useAlt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getNegativeButton().setText(getContext().getString(R.string.empty_notice_1));

        String text = this.getContext().getString(R.string.ok);

        if (this.useAlternate) {
            text = this.getContext().getString(R.string.filter_setting_positive_button);
        }

        getPositiveButton().setText(text);
    }

}
