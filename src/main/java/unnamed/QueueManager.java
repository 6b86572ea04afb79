package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The queue of server calls: tasks run one at a time in the order they come, as TaskScheduler's
 * do, so a call sent after another is answered after it. A task whose action is already waiting
 * in the queue is dropped. When the queue runs dry the handler (the TaskQueueService's) gets
 * message 0, its check.
 */
public class QueueManager extends BaseTaskManager {
    private static QueueManager instance = new QueueManager();

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private final ThreadPoolExecutor executor;
    private Handler handler;

    private QueueManager() {
        executor = new ThreadPoolExecutor(1, 1, 1, DEFAULT_TIME_UNIT, queue) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                Handler h = handler;
                if (h != null && queue.isEmpty()) {
                    h.sendEmptyMessage(0);
                }
            }
        };
    }

    public static QueueManager getInstance() {
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public boolean hasPendingTasks() {
        return queue.size() > 0 || executor.getActiveCount() > 0;
    }

    /**
     * The task joins the queue on the main looper's next turn, as the TaskQueueService's intents
     * do, so the caller first finishes what it is doing (a list that asks for its first page marks
     * its stored items old after asking).
     */
    public void enqueue(final BaseTask task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (task == null || !isTaskQueued(queue, task)) {
                    return;
                }
                if (getContext() == null) {
                    setContext(AppManager.getInstance().context);
                }
                executor.execute(newTask(task));
            }
        });
    }

    /**
     * Drops the calls that have not started yet.
     */
    public void clearCache() {
        queue.clear();
    }
}
