package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows which uploads the upload service is still sending: UploadNotifier reports each upload's
 * status here (in progress until it is created, fails or stops on an error). A new upload waits
 * while others are pending: when the last of them ends, the waiting screen gets the API_CALLBACK
 * broadcast with command 100 (and the listener, if one was given, is told).
 */
public class UploadManager {
    public static final int COMMAND_UPLOADS_DONE = 100;

    private static final UploadManager instance = new UploadManager();

    private final Set<String> pending = new HashSet<String>();
    private Context context;
    private boolean waiting;
    private UploadListener listener;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * Whether other uploads are still being sent. If so, the caller is told when they have all
     * ended (see the class comment).
     */
    public synchronized boolean hasPendingUploads(UploadListener listener) {
        if (pending.isEmpty()) {
            return false;
        }
        waiting = true;
        this.listener = listener;
        return true;
    }

    synchronized void onUploadActive(String uploadId) {
        pending.add(uploadId);
    }

    void onUploadEnded(Context context, String uploadId) {
        UploadListener toTell;
        synchronized (this) {
            if (!pending.remove(uploadId) || !pending.isEmpty() || !waiting) {
                return;
            }
            waiting = false;
            toTell = listener;
            listener = null;
        }
        if (context == null) {
            context = this.context;
        }
        if (context != null) {
            Intent intent = new Intent(ApiTask.API_CALLBACK);
            intent.putExtra("command", COMMAND_UPLOADS_DONE);
            intent.putExtra("success", true);
            context.sendBroadcast(intent);
        }
        if (toTell != null) {
            toTell.onPendingUploadsDone();
        }
    }
}
