/*
 * Runs HTTP downloads on a thread pool through a shared priority queue. enqueueDownload puts the
 * task in the TaskQueue and may submit another DownloadWorker, and each worker drains the queue
 * until it is empty. activeKeys is shared by all workers and holds the keys now downloading, so
 * the same key is not downloaded twice at once; isActive reads it under the same lock.
 */
package unnamed;

import java.util.HashSet;

import com.github.kevinsawicki.http.HttpRequest;

public class DownloadManager extends WorkerPool {

    private HashSet<String> activeKeys;
    private DownloadListener listener;
    private TaskQueue taskQueue;
    private boolean timerEnabled = false;
    private int maxPoolSize;

    public DownloadManager(int corePoolSize, int maxPoolSize, DownloadListener listener) {
        super(corePoolSize, maxPoolSize);
        this.maxPoolSize = maxPoolSize;
        taskQueue = new TaskQueue();
        this.listener = listener;
        activeKeys = new HashSet<String>();
    }

    public void setTimerEnabled(boolean enabled) {
        this.timerEnabled = enabled;
    }

    public void enqueueDownload(long id, String key, HttpRequest request, String path, int priority) {
        taskQueue.enqueue(new DownloadTask(id, key, request, path, priority));
        // Do not provide too many workers
        if (getExecutor().getQueue().size() < maxPoolSize + 2) {
            getExecutor().execute(new DownloadWorker(taskQueue, activeKeys, listener, timerEnabled));
        }
    }

    public void cancel(String key) {
        // Builds a probe task with only the key set. TaskQueue matches on key alone, so this drops
        // a waiting task but not one already running.
        taskQueue.remove(new DownloadTask(-1, key, null, null, 0));
    }

    /**
     * Drops the queued low-priority downloads; running ones continue.
     */
    public void flush() {
        taskQueue.clearLow();
    }

    public boolean isActive(String key) {
        synchronized (activeKeys) {
            return activeKeys.contains(key);
        }
    }

}
