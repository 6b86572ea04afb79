package com.evmevo.android.lib.widget.universalimageview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapTileTask;
import unnamed.ServiceStopTask;

/**
 * Cuts a cached image file (extra "path") into tiles off the main thread, one file at a time, for
 * the tiling views. The service stops itself after each file; a later start brings it back.
 */
public class UniversalTileService extends Service {
    public static final String EXTRA_PATH = "path";

    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String path = intent != null ? intent.getStringExtra(EXTRA_PATH) : null;
        if (path == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(new ServiceStopTask(this, new BitmapTileTask(this, path)));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
