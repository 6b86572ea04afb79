/*
 * Long-running service that turns incoming intents into tasks, keeps them in a TileStore, and
 * feeds them one at a time to the shared TaskScheduler, whose handler runs on this service's own
 * HandlerThread. Each start applies the storage setting and reports the rlog extras, then either
 * clears the store or stores a finished task and lets refreshTile submit the store's head when the
 * scheduler is idle. onTileDone drops a task once it is handled.
 */
package com.lordelio.android.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.BaseTask;
import unnamed.IntentTaskManager;
import unnamed.TileCallback;
import unnamed.TileHandler;
import unnamed.TileStore;
import unnamed.TaskScheduler;

public class TileService extends Service {
    private TileStore tileStore;
    private IntentTaskManager intentRouter;
    private Looper serviceLooper;
    private TileHandler tileHandler;
    private static AppManager appInitializer = AppManager.getInstance();

    /**
     * Lets code holding the service instance retry submitting the store's head.
     */
    public static void requestUpdate(TileService context) {
        context.refreshTile();
    }

    @Override
    public void onCreate() {
        appInitializer.initBase(getApplicationContext());
        intentRouter = new IntentTaskManager(this);
        tileStore = new TileStore();

        HandlerThread thread = new HandlerThread("TileService:ServiceHandler");
        thread.start();

        serviceLooper = thread.getLooper();
        tileHandler = new TileHandler(this, serviceLooper);

        final Context context = getApplicationContext();
        TaskScheduler.getInstance().init(context);
        // The scheduler is a process-wide singleton, so from here on its handler points at this
        // service's looper thread.
        TaskScheduler.getInstance().setHandler(tileHandler);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The storage setting is applied from every non-null intent, including clear commands,
            // before the intent is routed.
            applyStorageSetting(intent);
            String username = intent.getStringExtra("rlog_username");
            String userId = intent.getStringExtra("rlog_user_id");
            String bucket = intent.getStringExtra("rlog_bucket_name");
            Logger.trackRlog(getApplicationContext(), bucket, username, userId);
        }
        // Called outside the null check, but handleIntent repeats that check, so a null restart
        // intent does nothing further.
        handleIntent(intent);
        return Service.START_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (isClearCommand(intent)) {
                handleClearTile(intent);
            } else {
                BaseTask task = intentRouter.resolveTask(intent);
                // Only tasks that report isFinished are stored; null or unfinished results are
                // dropped.
                if (task != null && task.isFinished()) {
                    enqueueTile(task);
                }
            }
        }
    }

    private void handleClearTile(Intent intent) {
        boolean needClearTile = intent.getBooleanExtra("clear_tile", false);
        if (needClearTile) {
            tileStore.clear();
        }
    }

    private void enqueueTile(BaseTask task) {
        tileStore.add(task);
        refreshTile();
    }

    private void refreshTile() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        // Submitting only when nothing is pending keeps a single store entry in flight, and the
        // head stays stored until onTileDone removes it.
        if (!scheduler.hasPendingTasks()) {
            BaseTask dequeuedTile = tileStore.peek();
            if (dequeuedTile != null) {
                scheduler.submit(dequeuedTile, new TileCallback(this, null));
            }
        }
    }

    /**
     * Drops a cut task from the store; null stands for the head, the one just submitted.
     */
    public void onTileDone(BaseTask task) {
        // With tasks A then B stored and A submitted, onTileDone(null) removes A, which leaves B
        // as the next head.
        tileStore.remove(task != null ? task : tileStore.peek());
    }

    private boolean isClearCommand(Intent intent) {
        // An intent without the command extra reads as 0 and is routed as a task.
        return intent.getIntExtra("command", 0) == 999;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (serviceLooper != null) {
            serviceLooper.quit();
        }
        super.onDestroy();
    }


    private void applyStorageSetting(Intent intent) {
        // A missing extra passes 0 to setUseExternalStorage.
        appInitializer.getSettings().setUseExternalStorage(intent.getIntExtra("use_external_storage", 0));
    }
}
