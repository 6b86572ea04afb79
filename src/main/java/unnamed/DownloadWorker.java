/*
 * Drains a TaskQueue on one pool thread, downloading each task with its own HttpDownloader and
 * returning when the queue is empty.
 */
package unnamed;

import java.util.HashSet;

/*package*/class DownloadWorker implements Runnable {

    private TaskQueue queue;
    private HashSet<String> activeKeys;
    private HttpDownloader downloader;

    DownloadWorker(TaskQueue queue, HashSet<String> activeKeys, DownloadListener listener, boolean timerEnabled) {
        this.queue = queue;
        this.activeKeys = activeKeys;
        downloader = new HttpDownloader(listener);
        downloader.setTimerEnabled(timerEnabled);
    }

    @Override
    public void run() {
        DownloadTask task;
        while (true) {
            // DownloadManager only enqueues DownloadTask objects into this queue, so the cast
            // holds.
            task = (DownloadTask)queue.next();
            if (task == null) {
                return;
            }
            synchronized (activeKeys) {
                // If another worker already holds this key, the task is skipped rather than waited
                // on, and it is not requeued.
                if (!activeKeys.add(task.key)) {
                    continue;
                }
            }
            try {
                downloader.download(task.id, task.key, task.request, task.path);
            } catch (Exception e) {
                downloader.notifyError(task.id, e.getMessage());
            } finally {
                // Mark done
                synchronized (activeKeys) {
                    activeKeys.remove(task.key);
                }
            }
        }

    }

}
