/*
 * Runs queued intents on an IntentService worker thread, turning each one into a Command through
 * IntentParser and executing it with the application context. AppSettings is initialised in
 * onCreate first.
 */
package com.evmevo.android.comments.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.AppSettings;
import unnamed.Command;
import unnamed.IntentParser;

public class ClearCacheService extends IntentService {

	public ClearCacheService() {
		super("clear_cache");
	}
	
	public ClearCacheService(String name) {
		super(name);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();		
		// The platform calls onCreate before any onHandleIntent, so settings are initialised
		// before the first command executes.
		AppSettings.getInstance().init(this);
	}
		
	@Override
	protected void onHandleIntent(Intent intent) {		
		if (intent != null) {			
			IntentParser parser = new IntentParser(this);
			Command command = parser.parse(intent);			
			if (command != null) {
				command.execute(getApplicationContext());
			}
		}		
	}
}
