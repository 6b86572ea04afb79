/*
 * Information dialog that closes on an outside touch. It hides the negative button and labels the
 * single positive button with the i_understand string.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class InfoDialog extends BaseDialog {

    public InfoDialog(Context context, String title, String msg) {
        super(context, title, msg);

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getNegativeButton().setVisibility(View.GONE);
        getPositiveButton().setText(this.getContext().getString(R.string.i_understand));
    }

}
