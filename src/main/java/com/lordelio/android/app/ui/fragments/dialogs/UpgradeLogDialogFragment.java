/*
 * Dialog fragment that shows a what's-new notice. Its title comes from resources, and its body is
 * "v", the app's version name, a newline and the upgrade message, all wrapped in an InfoDialog.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lordelio.android.app.GagApplication;
import com.lordelio.android.app.R;

import unnamed.BaseDialog;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.InfoDialog;

public class UpgradeLogDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

	private static AppSettings session = AppSettings.getInstance();

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return createDialog(savedInstanceState);
	}

	public static UpgradeLogDialogFragment newInstance() {
		return new UpgradeLogDialogFragment();
	}

	/**
	 * For a version name of 5.2, the body starts with "v5.2" on its own line, followed by the
	 * upgrade text.
	 */
	public BaseDialog createDialog(Bundle savedInstanceState) {
		Logger.debug("onCreateDialog", this.toString());
		String title = getString(R.string.upgrade_whatsnew);

		StringBuilder builder = new StringBuilder();
		builder.append("v");
		builder.append(GagApplication.versionName);
		builder.append("\n");

		builder.append(getString(R.string.app_upgrade_message));

		return new InfoDialog(getActivity(), title, builder.toString());
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
