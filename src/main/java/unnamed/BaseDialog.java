/*
 * Shows a title, a message and two buttons from a fixed layout, built only when the dialog is
 * first shown. The positive button runs the optional click listener and then dismisses the dialog.
 * The negative button cancels it, so only that path reaches the dialog's cancel listener.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons (OK and Cancel until a subclass relabels them
 * in onCreate). Either button closes it; the positive one first calls the button click listener.
 */
public class BaseDialog extends Dialog {

    private final String title;
    private final String msg;
    private Button positiveButton;
    private Button negativeButton;
    /**
     * Read at click time, so it can be set or replaced even after the dialog is shown.
     */
    private View.OnClickListener buttonClickListener;

    public BaseDialog(Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.msg = msg;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Null until onCreate has run, which happens on the first show; set labels after that.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);

        TextView titleView = (TextView) findViewById(R.id.base_dialog_title);
        titleView.setText(title);
        // A null or empty title is hidden, so the layout leaves no blank gap above the message.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.base_dialog_message)).setText(msg);

        positiveButton = (Button) findViewById(R.id.base_dialog_positive);
        negativeButton = (Button) findViewById(R.id.base_dialog_negative);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
                // The dialog is still showing while the listener runs; it closes right after.
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel notifies the cancel listener and then dismisses; the positive button
                // skips the cancel listener.
                cancel();
            }
        });
    }
}
