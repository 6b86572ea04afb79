package com.lordelio.android.common.fancydialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordelio.android.app.R;

/**
 * A holo-style progress dialog: a spinner beside the message given to newInstance. It cannot be
 * cancelled by the user; the caller dismisses it when the work is done. Subclasses restyle the
 * views in onViewCreated(View).
 */
public class HoloProgressDialogFragment extends DialogFragment {

    public static HoloProgressDialogFragment newInstance(String message) {
        HoloProgressDialogFragment f = new HoloProgressDialogFragment();
        Bundle extras = new Bundle();
        extras.putString("message", message);
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.holo_dialog_progress, null);
        TextView messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(getArguments() != null ? getArguments().getString("message") : null);
        onViewCreated(view);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Called once the dialog's views are inflated and the message is set.
     */
    protected void onViewCreated(View view) {
    }
}
