/*
 * General form of the drain loop in DownloadWorker: it takes tasks from a shared TaskQueue until
 * the queue is empty and skips any whose key another worker holds in activeKeys. Other tasks go to
 * process, and exceptions go to onError. The key is released in finally either way, and subclasses
 * supply process and onError.
 */
package unnamed;

import java.util.HashSet;

public abstract class QueueWorker implements Runnable {

    private TaskQueue queue;
    private HashSet<String> activeKeys;

    public QueueWorker(TaskQueue queue, HashSet<String> activeKeys) {
        this.queue = queue;
        this.activeKeys = activeKeys;
    }

    @Override
    public void run() {
        Task task;
        while (true) {
            task = queue.next();
            if (task == null) {
                return;
            }
            synchronized (activeKeys) {
                if (!activeKeys.add(task.getKey())) {
                    continue;
                }
            }
            try {
                process(task);
            } catch (Exception e) {
                onError(task, e);
            } finally {
                // Mark done
                synchronized (activeKeys) {
                    activeKeys.remove(task.getKey());
                }
            }
        }

    }

    public abstract void process(Task task);
    public abstract void onError(Task task, Exception e);

}
