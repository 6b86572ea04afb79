package com.lordelio.android.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import unnamed.AppManager;
import unnamed.BaseTask;
import unnamed.CacheCleaner;
import unnamed.IntentTaskManager;
import unnamed.QueueManager;
import unnamed.ServiceMessageHandler;
import unnamed.SettingsManager;

/**
 * Use a single {@code Service} to schedule all your tasks.
 * It receives all your {@code Intent(s)} and handle each according to their types:
 * tasks/settings/cache clearer
 *
 */
public final class TaskQueueService extends Service {

    /**
     * {@code Looper} of the thread that handles the {@code Message(s)} of {@code serviceHandler}
     */
    private Looper serviceLooper;
    private ServiceMessageHandler serviceHandler;

    private HandlerThread processThread;
    private Handler processHandler;

    private IntentTaskManager intentRouter;
    private static AppManager appInitializer = AppManager.getInstance();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        intentRouter = new IntentTaskManager(this);

        // There are two threads. This looper drives serviceHandler messages, such as the periodic
        // check, while processThread handles incoming intents, so dispatch work and scheduled
        // messages do not wait on each other.
        HandlerThread thread = new HandlerThread("TaskQueueService:ServiceHandler");
        thread.start();

        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceMessageHandler(this, serviceLooper);

        processThread = new HandlerThread("TaskQueueService:ProcessIntentThread");
        processThread.start();
        processHandler = new Handler(processThread.getLooper());

        // Managers are initialised before QueueManager receives the handler.
        initComponents();

        QueueManager.getInstance().setHandler(serviceHandler);
    }

    /**
     * initialize the {@code Manager(s)} used by this service
     */
    protected void initComponents() {
        final Context context = getApplicationContext();
        appInitializer.init(context);

        SettingsManager.getInstance().init(context);
        CacheCleaner.getInstance().init(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Dispatch runs on processThread, not the main thread, and every start also schedules
        // another check.
        processHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchIntent(intent);
                scheduleNextCheck();
            }
        });
        // With START_STICKY the system may recreate the service and call this with a null intent,
        // which dispatchIntent ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cleared before the loopers quit, so QueueManager stops sending to a
        // thread that is shutting down.
        QueueManager.getInstance().setHandler(null);
        serviceLooper.quit();
        processThread.quit();
    }

    /**
     * dispatch {@code Intents} to the {@code Manager(s)} based on the type of the {@code Intent}
     *
     * @param intent data to process
     */
    final void dispatchIntent(Intent intent) {
        if (intent != null) {
            // Only the first matching branch acts, so an intent with command 999 is never also
            // treated as a task, settings or cache intent.
            if (isClearCommand(intent)) {
                clearApiCache(intent);
            } else if (intentRouter.isTaskIntent(intent)) {
                BaseTask task = intentRouter.resolveTask(intent);
                if (task != null) {
                    QueueManager.getInstance().enqueue(task);
                }
            } else if (intentRouter.isSettingsIntent(intent)) {
                SettingsManager.getInstance().handleIntent(intent);
            } else if (intentRouter.isCacheIntent(intent)) {
                CacheCleaner.getInstance().handleIntent(intent);
            }
        }
    }

    private boolean isClearCommand(Intent intent) {
        return intent.getIntExtra("command", 0) == 999;
    }

    private void clearApiCache(Intent intent) {
        boolean needClearApi = intent.getBooleanExtra("clear_api", false);
        intent.getBooleanExtra("clear_image", false);
        // Only a true clear_api clears the queue cache; it defaults to false.
        if (needClearApi) {
            QueueManager.getInstance().clearCache();
        }
    }

    /**
     * Send {@code Message} to {@code serviceHandler} to schedule the next check time
     */
    final void scheduleNextCheck() {
        // Message 0 fires after 60 * 1000 ms, one minute. Each start adds its own message, so
        // three starts within a minute queue three checks.
        serviceHandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }
}
