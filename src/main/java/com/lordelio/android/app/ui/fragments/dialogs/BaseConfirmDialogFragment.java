/*
 * Builds a two-button confirmation AlertDialog whose text and click handling come from overridable
 * hooks. onCreateDialog reads getTitle, getMessage, getPositiveText and getNegativeText, then
 * routes each button press to onPositiveClick or onNegativeClick, which do nothing here.
 * Subclasses change behaviour only by overriding those hooks. Each lifecycle callback calls
 * through to the superclass and logs its own name with this fragment's toString, so the log shows
 * the order in which the framework drives them.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lordelio.android.app.R;

import unnamed.Logger;

public class BaseConfirmDialogFragment extends DialogFragment {
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.d("onAttach", this.toString());
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.d("onDetach", this.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("onCreate", this.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("onDestroy", this.toString());
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.d("onStart", this.toString());
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.d("onStop", this.toString());
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.d("onResume", this.toString());
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.d("onPause", this.toString());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.d("onActivityCreated", this.toString());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("onCreateView", this.toString());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.d("onDestroyView", this.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult", this.toString());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d("onSaveInstanceState", this.toString());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.d("onViewCreated", this.toString());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Logger.d("onCreateDialog", this.toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// The hooks are read once per dialog creation, so a subclass's values are fixed when the
		// dialog is built; a null title or message leaves that part out of the dialog rather than
		// showing an empty header or body.
		String title = getTitle();
		String message = getMessage();

		if (title != null)
			builder.setTitle(title);

		if (message != null)
			builder.setMessage(message);

		// Both listeners only forward the dialog and button id to the hooks, so a subclass
		// overriding onPositiveClick or onNegativeClick never deals with builder wiring.
		builder.setPositiveButton(getPositiveText(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						onPositiveClick(dialog, id);
					};
				})
				.setNegativeButton(getNegativeText(),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								onNegativeClick(dialog, id);
							}
						});

		Dialog d = builder.create();
		// A touch outside the dialog cancels it, and neither hook is called.
		d.setCanceledOnTouchOutside(true);
		return d;
	}

	/**
	 * Does nothing when the fragment has no activity or the activity is finishing, since a toast
	 * then has no live context; any exception from building or showing the toast is logged and not
	 * thrown to the caller.
	 */
	protected void showToast(String text) {
		try {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			Logger.d("showToast", text + " " + this.toString());
			Toast toast = Toast.makeText(getActivity(), text,
					Toast.LENGTH_LONG);
			toast.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public String getTitle() {
		return null;
	}

	public String getMessage() {
		return null;
	}

	/**
	 * Default labels come from string resources; getString needs the fragment attached, which
	 * holds when onCreateDialog calls these.
	 */
	public String getPositiveText() {
		return getString(R.string.ok);
	}

	public String getNegativeText() {
		return getString(R.string.cancel);
	}

	public void onPositiveClick(DialogInterface dialog, int id) {

	}

	public void onNegativeClick(DialogInterface dialog, int id) {

	}
}
