/*
 * The first upload step, built on BaseUploadSourceActivity. It checks for a logged-in user and
 * remaining quota, builds temporary file paths for new images, and names UploadActivity as the
 * next step. The first time the quota is found empty, it resets the last refresh, shows a progress
 * dialog and waits. An API_CALLBACK broadcast with command 200 then hides the dialog and calls
 * createViewAndHandle(null). The mRetried flag limits that wait to one round; later checks show a
 * toast with the next upload time instead. The receiver exists only between onStart and onStop.
 */
package com.lordelio.android.app.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.library.upload.BaseUploadSourceActivity;

import java.io.File;

import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.UploadQuota;
import unnamed.UserSettings;
import unnamed.ActivityRestarter;
import unnamed.HumanTimeFormatter;

public class UploadSourceActivity extends BaseUploadSourceActivity
{
	private static final String TAG = "UploadSourceActivity";
	ActivityRestarter mNavHelper;
	private BroadcastReceiver mReceiver;
	private boolean mRetried = false;
	/**
	 * Captured once, when the class loads. canUpload uses it to reset the last refresh.
	 */
	private static AppSettings appState = AppSettings.getInstance();

    @Override
	public void onCreate(Bundle savedInstanceState) {
        AppSettings.getInstance().init(getApplicationContext());
        
        // Set before super.onCreate, so the helper is ready for any callback the base class makes
        // during creation.
        mNavHelper = new ActivityRestarter(this);

        super.onCreate(savedInstanceState);
	}

	private void bindReceiver() {
		mReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals("com.lordelio.android.app.API_CALLBACK"))
				{
					int command = intent.getIntExtra("command", -1);
					switch (command)
					{
					case 200:
						mNavHelper.hideProgressDialog(getSupportFragmentManager());
						// we will continue..
						createViewAndHandle(null);
						break;
					}
				}
			}
		};
		BaseActivity.registerAppReceiver(this, mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new receiver is created and registered on each start, and onStop unregisters it.
		bindReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		try
		{
			unregisterReceiver(mReceiver);
		} catch (Exception e)
		{
			// receiver may not be registered
		}
		mReceiver = null;
	}

	@Override
	public boolean canUpload() {

		// check for account
		UserSettings gagAccount = AppSettings.getInstance().getUserSettings();
		if (!gagAccount.isLoggedIn())
		{
			ActivityRestarter helper = new ActivityRestarter(this);
			helper.showLoginPrompt();
			// Marks the check as retried, so after login an empty quota shows the toast instead of
			// the wait dialog, and shouldWaitAndRetrySend returns false.
			mRetried = true;
			return false;
		}
		int remainingUploads = UploadQuota.getInstance().getRemainingUploads();
        if (remainingUploads <= 0) {
            long nextRetryTime = UploadQuota.getInstance().getNextUploadTime();
            String nextUpload;
            // A next time of -1 selects the fixed message. Any other value is formatted in short
            // form into the second message.
            if (nextRetryTime == -1) {
                nextUpload = getString(2131100216);
            } else {
                nextUpload = String.format(getString(2131100215), HumanTimeFormatter.formatShort(this, nextRetryTime));
            }
            // Only the first empty-quota check waits for a refresh. The command-200 callback then
            // resumes through createViewAndHandle(null).
            if (!mRetried) {
                appState.setLastRefresh(-1);
                mNavHelper.showProgressDialog(getSupportFragmentManager(), getString(2131099684));
            } else if (!isFinishing()) {
                Toast.makeText(this, nextUpload, Toast.LENGTH_LONG).show();
            }
            return false;
        }

        return true;

	}

	@Override
	public String getTmpFilePath(int type) {
		String tmpDir = AppManager.getInstance().getFileManager().getTmpDirectory(getApplicationContext());
		
        // For example, tmp dir "/cache/tmp", time 1700000000000 and type 2 give
        // "/cache/tmp/1700000000000.gif". Any other type gives a ".jpg" file.
        String filePath = String.format("%s%s%s.%s", tmpDir, File.separator, System.currentTimeMillis(),
                (type == 2 ? "gif" : "jpg"));
        return filePath;
	}

	@Override
	public Intent nextStepIntent() {
		return new Intent(this, UploadActivity.class);
	}

	@Override
	public void onSelectedGallery() {
		Logger.trackGallerySelect();
		super.onSelectedGallery();
	}

	@Override
	public void onSelectedCapture() {
		Logger.trackCaptureSelect();
		super.onSelectedCapture();
	}

	@Override
	public boolean onSelected3rdParty(String packageName) {
		boolean startbyIntent = super.onSelected3rdParty(packageName);
		
		// When the base class could not start the chosen app by intent, this activity closes and
		// opens that app's market page instead.
		if(!startbyIntent) {
			finish();
			Intent intent = new Intent();
			intent.setData(Uri.parse("market://details?id="+packageName));
			
			// the market link may have no app to handle it
			try {
				startActivity(intent);
			} catch (Exception e) {
				Toast.makeText(this, 2131099920, Toast.LENGTH_LONG).show();
			}
		}
		return startbyIntent;
	}

	@Override
	public boolean shouldWaitAndRetrySend() {
		// Returns true only while mRetried is still false, and sets it on the way. Every later
		// call, or any call after the login prompt has set the flag, returns false.
		if (!mRetried) {
			mRetried = true;
			return true;
		}
		return false;
	}
}
