/*
 * Dialog fragment that shows the platform time picker for a stored time of day and reports the
 * picked time on the app's bus under a key supplied by the caller. The time travels through the
 * arguments as a minute count and is rebuilt in onCreate.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import unnamed.AppManager;
import unnamed.NamedValue;
import unnamed.TimeOfDay;

public class TimePickerDialogFragment extends DialogFragment implements
		TimePickerDialog.OnTimeSetListener {

	private String callbackKey;

	private TimeOfDay time;

	public static TimePickerDialogFragment newInstance (String callbackKey, TimeOfDay time) {
		TimePickerDialogFragment fragment = new TimePickerDialogFragment();

		Bundle args = new Bundle();
		args.putString("callback_key", callbackKey);
		args.putInt("time", time.toMinutes());
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		callbackKey = args.getString("callback_key");
		// A missing "time" key falls back to 0 minutes.
		time = TimeOfDay.fromMinutes(args.getInt("time", 0));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int hour = time.hour;
		int minute = time.minute;

		// The picker uses twelve-hour or 24-hour display to match the device's setting.
		return new TimePickerDialog(getActivity(), this, hour, minute,
				DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
		// The same TimeOfDay object is changed in place and then posted, so the receiver gets this
		// instance.
		this.time.hour = hourOfDay;
		this.time.minute = minute;
		AppManager.getInstance().post(new NamedValue(callbackKey, time));
	}
}
