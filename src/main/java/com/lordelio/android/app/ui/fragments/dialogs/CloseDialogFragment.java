/*
 * Asks the user to confirm closing. The positive button finishes the host activity, while the
 * negative button, which has no listener, and a touch outside only dismiss the dialog and leave
 * the activity running.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lordelio.android.app.R;

public class CloseDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.close_now_title)
				.setMessage(R.string.close_now_expo)
				.setPositiveButton(R.string.close_now,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// getActivity is read at click time, while the dialog is showing
								// and the fragment is still attached.
								getActivity().finish();
							}
						})
				.setNegativeButton(R.string.cancel_now, null);

		// Create the AlertDialog object and return it
		Dialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		return d;
	}
}
