/*
 * Background service that uploads an image and its metadata as separate steps to the subclass's
 * URL. Commands arrive as intents: 1 goes to the image queue, 2 and 3 go to the meta queue, and 4
 * resumes a stored upload. Each queue is drained on its own HandlerThread when UploadHandler calls
 * runQueue. Server responses update UploadStore statuses, chain a status check or an image retry,
 * delete the temp file once creation finishes, and broadcast results back to the activity.
 */
package com.lordelio.android.library.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.library.upload.model.api.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.GsonHelper;
import unnamed.PendingUpload;
import unnamed.ProgressCallback;
import unnamed.StringIds2;
import unnamed.UploadEntry;
import unnamed.UploadHandler;
import unnamed.UploadMeta;
import unnamed.UploadStore;
import unnamed.UploadUtils;

public abstract class BaseUploadService extends Service {

    /**
     * Each queue is shared between the calling thread and its handler thread, so it is only
     * touched inside synchronized(queue).
     */
    private ArrayList<Intent> imageQueue;
    private ArrayList<Intent> metaQueue;
    private Looper imageLooper;
    private UploadHandler imageHandler;
    private UploadHandler metaHandler;
    private Looper metaLooper;

    /**
     * Per-upload progress state, keyed by upload id and not removed by this class; sequence
     * numbers the states in creation order starting at 1.
     */
    private HashMap<String, PendingUpload> uploadStates;
    private int sequence = 0;

    public BaseUploadService() {
        uploadStates = new HashMap<String, PendingUpload>();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        UploadStore.getInstance().init(getApplicationContext());

        imageQueue = new ArrayList<Intent>();
        metaQueue = new ArrayList<Intent>();

        // Two threads let a slow image upload run without blocking meta requests and status
        // checks, which share the other queue.
        HandlerThread imageThread = new HandlerThread("AcmeUploadImageThread");
        HandlerThread metaThread = new HandlerThread("AcmeUploadMetaThread");

        imageThread.start();
        metaThread.start();

        imageLooper = imageThread.getLooper();
        imageHandler = new UploadHandler(this, imageLooper, imageQueue);

        metaLooper = metaThread.getLooper();
        metaHandler = new UploadHandler(this, metaLooper, metaQueue);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Quitting the loopers ends both threads; messages still pending on them are dropped.
        imageLooper.quit();
        metaLooper.quit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped; START_STICKY asks the system to restart the service after it
        // is killed.
        if (intent != null) {
            int command = intent.getIntExtra("command", 0);
            // Unknown commands, including the default 0 for a missing extra, are ignored.
            switch (command) {
                case 1:
                    enqueueImage(intent);
                    break;
                case 2:
                case 3:
                    enqueueMeta(intent);
                    break;
                case 4:
                    resumeUpload(intent);
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * Command 4 rebuilds work for an upload from its stored entry; an empty id or an unknown entry
     * does nothing.
     */
    private void resumeUpload(Intent intent) {
        String id = intent.getStringExtra("upload_id");
        if (!TextUtils.isEmpty(id)) {
            UploadEntry entry = UploadStore.getInstance().getEntry(id);
            if (entry != null) {
                // Meta is sent again when its stored status is not 0 or the user has titled the
                // upload (its metas are stored); the image is sent again unless its stored status
                // is 1.
                if (entry.metaStatus != 0 || !UploadStore.getInstance().getMetas(id).isEmpty()) {
                    queueMetaUpload(id);
                }

                if (entry.imageStatus != 1) {
                    //need to do image upload
                    queueImageUpload(id);
                }
            }
        }
    }

    private void queueImageUpload(String id) {
        // Back to 0 while queued, so that retryUpload does not queue it a second time.
        UploadStore.getInstance().updateStatus(id, 0);
        Intent imageIntent = new Intent();
        imageIntent.putExtra("upload_id", id);
        imageIntent.putExtra("command", 1);
        enqueueImage(imageIntent);
    }

    private void queueMetaUpload(String id) {
        Intent metaIntent = new Intent();
        metaIntent.putExtra("upload_id", id);
        metaIntent.putExtra("command", 2);
        enqueueMeta(metaIntent);
    }

    private void enqueueImage(Intent intent) {
        enqueue(intent, imageQueue, imageHandler);
    }

    private void enqueueMeta(Intent intent) {
        enqueue(intent, metaQueue, metaHandler);
    }

    /**
     * Removing pending message 0 and re-posting it with a 100 ms delay batches bursts: three
     * intents queued within 100 ms are drained by a single message.
     */
    private void enqueue(Intent intent, ArrayList<Intent> queue, Handler handler) {
        synchronized (queue) {
            queue.add(intent);
        }
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }

    // Entry point for UploadHandler to drain one of the queues.
    public static void runQueue(BaseUploadService service, ArrayList list) {
        // Static bridge that lets the handler reach the private drainQueue.
        service.drainQueue(list);
    }

    /**
     * Note: This function is invoked by UploadHandler through runQueue. Do not call this manually.
     *
     * @param queue The message queue associated with an UploadHandler.
     */
    private void drainQueue(ArrayList<Intent> queue) {
        // Copies and clears under the lock so network calls run without holding it; intents added
        // meanwhile wait for the next message.
        ArrayList<Intent> works = new ArrayList<Intent>();
        synchronized (queue) {
            works.addAll(queue);
            queue.clear();
        }

        for (Intent work : works) {
            dispatchCommand(work);
        }
    }

    /**
     * Each command calls its hook first and then performs its request; any exception, from the
     * hook or the request, becomes an onUploadError call carrying the stack trace and command.
     */
    private void dispatchCommand(Intent intent) {
        String uploadId = intent.getStringExtra("upload_id");
        int command = intent.getIntExtra("command", 0);
        try {
            if (command == 1) {
                onImageStart(uploadId);
                uploadImage(uploadId);
            } else if (command == 2) {
                onMetaStart(uploadId);
                uploadMeta(uploadId);
            } else if (command == 3) {
                onStatusCheck(uploadId);
                submitStatus(uploadId);
            }
        } catch (Exception e) {
            Bundle data = new Bundle();
            data.putString("msg", Log.getStackTraceString(e));
            data.putInt("action", command);
            onUploadError(command, uploadId, data);
        }
    }

    private void uploadImage(String id) {
        PendingUpload state = getOrCreateState(id);
        UploadEntry entry = UploadStore.getInstance().getEntry(id);
        if (entry != null) {
            File f = new File(entry.tmpPath);
            HttpRequest request = createClient();
            // Progress goes through the state's listener, so onStateChanged receives this upload's
            // id.
            request.progress(state.details);
            // The extension is everything from the last dot, so /x/a.jpg gives .jpg and the part
            // filename upload.jpg; a path with no dot makes substring throw, which dispatchCommand
            // reports as an image error.
            String ext = entry.tmpPath.substring(entry.tmpPath.lastIndexOf("."));
            request.part("imageData", "upload" + ext, f);
            request.part("step", "imageData");
            request.part("uploadId", id);
            handleResponse(1, id, request);
        }
    }

    private void uploadMeta(String id) {
        PendingUpload state = getOrCreateState(id);
        ArrayList<UploadMeta> metas = UploadStore.getInstance().getMetas(id);
        HttpRequest request = createClient();
        Map params = buildParams(id, 2);
        // Each stored meta becomes a form field beside step and uploadId; a title meta's value is
        // also kept as the state's postId.
        for (UploadMeta meta : metas) {
            params.put(meta.key, meta.value);
            if (meta.key.equals("title")) {
                state.postId = meta.value;
            }
        }
        request.form(params);

        handleResponse(2, id, request);
    }

    private void submitStatus(String id) {
        // Called only so that a state exists for this id.
        getOrCreateState(id);
        HttpRequest request = createClient();
        request.form(buildParams(id, 3));

        handleResponse(3, id, request);
    }

    private ProgressCallback createProgressListener(final String id) {
        return new BaseUploadService$1(this, id);
    }

    /*
     * Hook called before a status check; subclasses may override it.
     */
    protected void onStatusCheck(String uploadId) {
    }

    /**
     * Receives progress values from each upload's listener on the uploading thread; empty by
     * default.
     */
    public void onStateChanged(String uploadId, int state) {

    }

    /**
     * Meta failures are broadcast so the activity hides its dialog and shows a toast; image
     * failures set stored status -1, which retryUpload treats as retryable. Status check errors
     * are not acted on here.
     */
    public void onUploadError(int command, String id, Bundle data) {
        if (command == 2) {
            //send an error message
            Intent broadCast = new Intent("com.lordelio.android.library.upload.META_CALLBACK");
            broadCast.putExtra("upload_id", id);
            broadCast.putExtra("success", false);
            broadCast.putExtra("error_message", getString(StringIds2.uploadlib_connection_error));
            sendBroadcast(broadCast);
        } else if (command == 1) {
            //fail
            UploadStore.getInstance().updateStatus(id, -1);
        }
    }

    /**
     * Synchronized because both handler threads may ask for the same id; the first call numbers
     * the state and attaches its progress listener.
     */
    public PendingUpload getOrCreateState(String id) {
        synchronized (uploadStates) {
            PendingUpload state = uploadStates.get(id);
            if (state == null) {
                sequence++;
                state = new PendingUpload(sequence, id);
                state.details = createProgressListener(id);
                uploadStates.put(id, state);
            }
            return state;
        }
    }

    /**
     * Empty hooks for subclasses, called on the handler threads.
     */
    public void onImageStart(String uploadId) {}

    public void onMetaStart(String uploadId) {}

    public void onImageComplete(String uploadId) {}

    public void onFileRemoved(String path) {}

    private void handleResponse(int command, String id, HttpRequest request) {
        // body() performs the request and reads the reply, which is parsed as JSON into
        // ApiResponse.
        ApiResponse response = GsonHelper.fromJson(request.body(), ApiResponse.class);
        if (response.success()) {
            // An accepted meta (metaStatus 1) triggers retryUpload, which requeues the image only
            // when its stored status is -1.
            if (command == 1 && response.data.imageStatus == 1) {
                onImageComplete(id);
            } else if (command == 2 && response.data.metaStatus == 1) {
                //check if the image part is ok
                retryUpload(id);
            }

            // A finished creation marks the entry 1/1 with the server's entryId and then removes
            // the temp file and the stored upload; otherwise readyForCreation stores the server's
            // statuses and queues a command 3 check on the meta thread.
            if (response.finishCreation()) {
                String entryId = response.data.entryId;
                UploadStore.getInstance().updateEntry(id, entryId, 1, 1);
                deleteUpload(id, entryId);
            } else if (response.readyForCreation()) {
                UploadStore.getInstance().updateEntry(id, null, response.data.imageStatus, response.data.metaStatus);
                queueStatusCheck(id);
            }
        }

        // The meta result is broadcast whether or not it succeeded; the image result is broadcast
        // only on failure.
        if (command == 2) {
            //report the meta result
            Intent broadCast = new Intent("com.lordelio.android.library.upload.META_CALLBACK");
            broadCast.putExtra("upload_id", id);
            broadCast.putExtra("success", response.success());
            broadCast.putExtra("error_message", response.meta.errorMessage);
            sendBroadcast(broadCast);
        } else if (command == 1) {
            if (!response.success()) {
                //fail
                Intent broadCast = new Intent("com.lordelio.android.library.upload.IMAGE_CALLBACK");
                broadCast.putExtra("upload_id", id);
                broadCast.putExtra("success", response.success());
                broadCast.putExtra("error_message", response.meta.errorMessage);
                sendBroadcast(broadCast);

                // -2 marks the image as failed for good, and retryUpload then only re-marks it
                // without requeueing.
                markFailed(id);
            }
        }
    }

    public void markFailed(String id) {
        UploadStore.getInstance().updateStatus(id, -2);
    }

    private void queueStatusCheck(String uploadId) {
        Intent intent = new Intent();
        intent.putExtra("command", 3);
        intent.putExtra("upload_id", uploadId);
        enqueueMeta(intent);
    }

    public void deleteUpload(String id, String entryId) {
        UploadEntry entry = UploadStore.getInstance().getEntry(id);
        String tempPath = entry.tmpPath;

        // The hook gets the path before the file is deleted.
        onFileRemoved(tempPath);
        File f = new File(tempPath);
        if (f.exists()) {
            f.delete();
        }

        UploadStore.getInstance().deleteUpload(id);
    }

    public abstract String getBaseUrl(Context context);

    public void retryUpload(String id) {
        UploadEntry entry = UploadStore.getInstance().getEntry(id);
        // Status -1 (set by onUploadError) is requeued, -2 (set by markFailed) stays failed, and
        // other values do nothing.
        if (entry.imageStatus == -1) {
            //do network retry

            queueImageUpload(id);
        } else if (entry.imageStatus == -2) {
            markFailed(id);
        }
    }

    protected Map buildParams(String id, int command) {
        Map map = new HashMap();
        // step is the part name for the command, so meta and status requests differ only in that
        // field and the metas.
        map.put("step", UploadUtils.partName(command));
        map.put("uploadId", id);
        return map;
    }

    public HttpRequest createClient() {
        // Every request is a POST to the subclass's base URL, with a 5 s connect timeout and a 30
        // s read timeout.
        HttpRequest request = HttpRequest.post((CharSequence) getBaseUrl(getApplicationContext()));
        request.connectTimeout(5000);
        request.readTimeout(30000);
        return request;
    }
}
