/*
 * Keeps a started, non-bound service that routes incoming intents to two singleton queues. Each
 * intent is parsed into a Command; post commands go to PostCommentManager and fetch commands go to
 * FetchCommentsManager, and any other command type is dropped. onCreate starts a dedicated
 * HandlerThread, wraps its looper in a TaskHandler, initialises the managers, and gives both of
 * them that handler. onDestroy clears the handlers before quitting the looper, so the managers
 * stop holding a handler whose thread is ending.
 */
package com.evmevo.android.comments.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import unnamed.AppSettings;
import unnamed.Command;
import unnamed.FetchCommentsCommand;
import unnamed.FetchCommentsManager;
import unnamed.IntentParser;
import unnamed.PostCommentCommand;
import unnamed.PostCommentManager;
import unnamed.TaskHandler;

public class TaskQueueService extends Service {

	public static String commandKey = "command";
	
	private TaskHandler handler;
	private IntentParser intentParser;	
	private Looper looper;
	
	@Override
	public void onCreate() {
		super.onCreate();

		HandlerThread thread = new HandlerThread("TaskQueueService:ServiceHandler");
		thread.start();
		// getLooper waits until the started thread has prepared its looper, so the thread must be
		// started first or this returns null.
		looper = thread.getLooper();
		this.handler = new TaskHandler(this, looper);
		this.intentParser = new IntentParser(this);

		initManagers();
		PostCommentManager.getInstance().setHandler(this.handler);
		FetchCommentsManager.getInstance().setHandler(handler);
	}
	
	protected void initManagers() {
		Context context = getApplicationContext();
		AppSettings.getInstance().init(context);
		PostCommentManager.getInstance().init(context);
		FetchCommentsManager.getInstance().init(context);
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
		PostCommentManager.getInstance().setHandler(null);
		FetchCommentsManager.getInstance().setHandler(null);
		looper.quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dispatchIntent(intent);
		// START_STICKY has the system recreate the service after it is killed, and that restart
		// can deliver a null intent, which dispatchIntent ignores.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
			
	private void dispatchIntent(Intent intent) {
		if (intent != null) {
			
			Command command = intentParser.parse(intent);
			if (command != null) {				
				if (command instanceof PostCommentCommand) {					
					PostCommentManager.getInstance().enqueue(command);					
				} else if (command instanceof FetchCommentsCommand) {
					FetchCommentsManager.getInstance().enqueue(command);
				}
			}
		}
	}			
}
