/*
 * Dialog fragment that offers upload sources as a list built by UploadSourceAdapter. The fragment
 * is both the adapter's constructor argument and the list's click listener. A tap posts one event
 * on the default bus, chosen by the row's position.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lordelio.android.app.otto.upload.SelectUploadFromCaptureEvent;
import com.lordelio.android.app.otto.upload.SelectUploadFromGalleryEvent;
import com.lordelio.android.app.otto.upload.SelectUploadFromMemefulEvent;

import unnamed.Logger;
import unnamed.UploadSourceAdapter;
import unnamed.EventBus;

public class UploadSourceChooserDialogFragment extends BaseDialogFragment
		implements DialogInterface.OnClickListener {

	public UploadSourceChooserDialogFragment() {
		super();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.debug("onCreateDialog", this.toString());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setAdapter(new UploadSourceAdapter(this), this);

		AlertDialog dialog = builder.create();
		// Tapping outside the dialog cancels it without posting an event.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Positions map by index: 0 is gallery, 1 is capture and 2 is the
		// SelectUploadFromMemefulEvent source. Any other position posts nothing, so the adapter's
		// rows must keep this order.
		switch (which) {
			case 0:
				EventBus.getDefaultBus().post(new SelectUploadFromGalleryEvent());
				break;
			case 1:
				EventBus.getDefaultBus().post(new SelectUploadFromCaptureEvent());
				break;
			case 2:
				EventBus.getDefaultBus().post(new SelectUploadFromMemefulEvent());
				break;
			default:
				break;
		}
	}
}
