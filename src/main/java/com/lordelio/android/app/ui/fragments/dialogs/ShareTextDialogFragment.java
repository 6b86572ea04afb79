/*
 * Dialog fragment that shows a grid of share targets for text supplied through arguments: a
 * message, a Facebook message, a title and an email subject. onCreate reads the arguments,
 * prepares an adapter capped at six items and starts the loader thread. That thread fills the
 * adapter and then refreshes it from the UI thread. onCreateDialog builds an AlertDialog around
 * the inflated grid and clear button. The loader thread and both listeners read the
 * package-private fields directly.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lordelio.android.app.R;

import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.ActionAdapter;
import unnamed.IntentUtils;

public class ShareTextDialogFragment extends BaseDialogFragment {

	private AdapterView.OnItemClickListener itemClickListener;

	String shareFbMessage;
	String shareMessage;
	private Intent shareIntent;
	private String dialogTitle;

	String emailSubject;

	Button clearButton;
	ActionAdapter shareAdapter;
	AppSettings session = AppSettings.getInstance();

	public ShareTextDialogFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, nothing is loaded and the adapter and listener stay unset.
		if (getArguments() != null) {
			shareMessage = getArguments().getString("share_message");
			shareFbMessage = getArguments().getString("share_fb_message");
			dialogTitle = getArguments().getString("dialog_title");
			emailSubject = getArguments().getString("email_subject");

			shareAdapter = new ActionAdapter();
			shareAdapter.disableLimit();
			// enableLimit is the call that stands, so the grid starts capped at six items until
			// the clear button lifts the cap.
			shareAdapter.enableLimit();
			shareAdapter.setMaxCount(6);

			shareIntent = IntentUtils.createShareIntent(null, shareMessage);

			// The loader reads shareMessage, shareFbMessage and emailSubject, so all three are set
			// before the thread starts.
			new ShareTextDialogFragment$1(this).start();

			itemClickListener = new ShareTextDialogFragment$2(this);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.debug("onCreateDialog", this.toString());
		String title = dialogTitle;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// When "dialog_title" is missing, no title is set and the AlertDialog shows without one.
		if (title != null) {
			builder.setTitle(title);
		}

		builder.setView(createContentView());

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	private View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.dialog_share, null);

		clearButton = (Button) v.findViewById(R.id.shareClear);
		clearButton.setOnClickListener(new ShareTextDialogFragment$3(this));

		GridView grid = (GridView) v.findViewById(R.id.shareGrid);
		grid.setAdapter(shareAdapter);
		grid.setOnItemClickListener(itemClickListener);
		return v;
	}
}
