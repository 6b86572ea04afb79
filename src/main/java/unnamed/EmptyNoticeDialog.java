/*
 * Notice dialog with only a positive ok button. The negative button that BaseDialog provides is
 * hidden once the dialog is created.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class EmptyNoticeDialog extends BaseDialog {

    public EmptyNoticeDialog(Context context, String title, String msg) {
        super(context, title, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getNegativeButton().setVisibility(View.GONE);
        getPositiveButton().setText(this.getContext().getString(R.string.ok));
    }

}
