/*
 * Dialog fragment that shows a grid of share targets for one post, looked up through the "post_id"
 * argument. onCreate builds the adapter, starts the loader thread and creates the click listener.
 * onCreateDialog later inflates the layout and wires up the clear button and the grid. The loader
 * thread, its UI-thread Runnable and both listeners read and write the package-private fields
 * directly, so those fields are shared state across threads. The grid can be bound before loading
 * finishes; the Runnable's refresh then brings in the items.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.lordelio.android.app.R;

import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.DataController;
import unnamed.Post;
import unnamed.PostData;
import unnamed.ActionAdapter;

public class ShareActionDialogFragment extends BaseDialogFragment {

	private AdapterView.OnItemClickListener itemClickListener;

	String postId;
	PostData postShareData;
	Post post;

	Button clearButton;
	ActionAdapter shareAdapter;
	AppSettings session = AppSettings.getInstance();

	public ShareActionDialogFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, nothing is loaded and the adapter and listener stay unset.
		if (getArguments() != null) {
			postId = getArguments().getString("post_id");
			post = DataController.getInstance().getGagById(postId);
			postShareData = new PostData(post);

			shareAdapter = new ActionAdapter();
			// The adapter shows at most six items until the clear button calls disableLimit.
			shareAdapter.enableLimit();
			shareAdapter.setMaxCount(6);
			// The loader reads post and postShareData, so both are set before the thread starts.
			new ShareActionDialogFragment$1(this).start();

			itemClickListener = new ShareActionDialogFragment$2(this);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.debug("onCreateDialog", this.toString());

		String title = getString(R.string.any_share);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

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
		clearButton.setOnClickListener(new ShareActionDialogFragment$3(this));

		GridView grid = (GridView) v.findViewById(R.id.shareGrid);
		grid.setAdapter(shareAdapter);
		grid.setOnItemClickListener(itemClickListener);
		return v;
	}
}
