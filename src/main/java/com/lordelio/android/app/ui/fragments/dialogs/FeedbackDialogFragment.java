/*
 * Feedback menu dialog whose rows come from FeedbackAdapter. A tap starts a mail chooser for
 * either a bug report or feedback, both ending with user and device details from buildDeviceInfo,
 * or else starts the ActivityRestarter made in onAttach. onResume records a feedback screen view
 * each time the dialog resumes.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lordelio.android.app.GagApplication;
import com.lordelio.android.app.R;

import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.DataController;
import unnamed.EmailComposer;
import unnamed.FeedbackAdapter;
import unnamed.Logger;

public class FeedbackDialogFragment extends BaseDialogFragment implements
		DialogInterface.OnClickListener {

	/**
	 * Set from the host activity in onCreateDialog, before the adapter that receives this fragment
	 * is built.
	 */
	public LayoutInflater layoutInflater;
	/**
	 * Exists only while attached: it is made in onAttach and cleared in onDetach, so clicks use it
	 * only while the fragment has an activity.
	 */
	ActivityRestarter feedbackSender;

	private static AppManager app = AppManager.getInstance();
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Logger.d("onCreateDialog", this.toString());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		layoutInflater = this.getActivity().getLayoutInflater();
		builder.setTitle(R.string.menu_feedback);
		builder.setAdapter(new FeedbackAdapter(this, null), this);

		Dialog d = builder.create();
		d.setCanceledOnTouchOutside(true);
		return d;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		feedbackSender = new ActivityRestarter(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		feedbackSender = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.trackFeedbackScreen();
	}

	private void sendFeedbackEmail() {
		EmailComposer composer = EmailComposer.from(getActivity());

		composer.addEmailTo("support@app.example");
		composer.setSubject(getString(R.string.your_feedback));
		composer.setText(getString(R.string.please_leave_your_feedback) 
        	+ buildDeviceInfo());
		composer.setType("plain/text");

		composer.startChooser();
	}

	private void sendBugReport() {
		EmailComposer composer = EmailComposer.from(getActivity());

		composer.addEmailTo("support@app.example");
		composer.setSubject(getString(R.string.report_an_issue));
		composer.setText(getString(R.string.please_leave_your_comments) + buildDeviceInfo());
		composer.setType("plain/text");

		composer.startChooser();
	}

	private String buildDeviceInfo() {
        String manufacturer = app.getConfig().manufacturer;
        String osRelease = app.getConfig().osRelease;
        String appVersion = GagApplication.versionName;
        
        String name = DataController.getInstance().getSettings().username;
        boolean guest = false;
        // A guest account and a missing username both count as guest: the name is replaced with a
        // default string and the device id is added on its own line, so the mail can still
        // identify the device.
        if (AppManager.getInstance()
                .getAccount().isGuest() || name == null) {
        	name = getString(R.string.feedback_default_user_name);
            guest = true;
        }
        
        String u = "";
        if (guest) {
            u = "\n" + AppSettings.getInstance().getDeviceId();
        }
        
        // The result starts with four blank lines and a dash rule, then the name (plus the device
        // id for guests), an "App version:" line, and the manufacturer followed by the OS release
        // in brackets.
        return (String.format("\n\n\n\n---------------\n%s%s\nApp version: %s\n%s (%s)"
        		, name, u
        		, appVersion
        		, manufacturer, osRelease));
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The 'which' argument contains the index position
		// of the selected item
		// Row 0 is labelled "report a problem" and row 1 "suggest a feature" (FeedbackAdapter),
		// and each sends its own mail.
		if (which == 0) {
			sendBugReport();
		} else if (which == 1) {
			sendFeedbackEmail();
		} else {
			// Any index other than 0 or 1 reaches this branch and uses the ActivityRestarter
			// created in onAttach.
			feedbackSender.start();
		}
	}
}
