/*
 * IntentService that turns each incoming intent into a task through IntentTaskManager and starts
 * it on the service's worker thread. AppManager is initialized once in onCreate, before any intent
 * is handled.
 */
package com.lordelio.android.app.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.AppManager;
import unnamed.BaseTask;
import unnamed.IntentTaskManager;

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
        AppManager.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents, and intents that resolve to no task, are ignored.
        if (intent != null) {
            IntentTaskManager taskManager = new IntentTaskManager(this);
            BaseTask task = taskManager.resolveTask(intent);
            if (task != null && !task.isCanceled()) { // a canceled task does not run
                task.onStart(getApplicationContext());
            }
        }
    }
}
