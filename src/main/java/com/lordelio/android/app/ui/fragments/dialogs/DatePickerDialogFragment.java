/*
 * Shows a date picker opened at a given time and reports the chosen date through AppManager's post
 * as a DatePickedEvent. The event carries the caller's key so the receiver can tell which request
 * it answers. newInstance stores both values as fragment arguments, onCreate reads them back, and
 * onCreateDialog uses them.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.AppManager;
import unnamed.DatePickedEvent;

public class DatePickerDialogFragment extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {

	private String callbackKey;
	private long initTime;

	public static DatePickerDialogFragment newInstance(String callbackKey,
			long initTime) {
		DatePickerDialogFragment fragment = new DatePickerDialogFragment();
		// Fragment arguments are restored when the fragment is recreated, so the key and start
		// time come back after a rotation. onCreate reads them without a null check, so this
		// fragment must be made through newInstance.
		Bundle args = new Bundle();
		args.putString("callbackKey", callbackKey);
		args.putLong("initTime", initTime);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		callbackKey = args.getString("callbackKey");
		initTime = args.getLong("initTime");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar calendar = GregorianCalendar.getInstance();
		calendar.setTimeInMillis(initTime);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, and onDateSet passes the
		// month on in that same zero-based form.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(getActivity(), this, year, month, day);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		AppManager.getInstance().post(new DatePickedEvent(this.callbackKey, year, month, day));
	}
}
