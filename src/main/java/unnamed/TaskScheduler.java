/*
 * Singleton that runs tasks one at a time on a single-thread ThreadPoolExecutor backed by queue.
 * init stores the context only on its first call. submit wraps a task and its callback in a
 * QueuedTask, which checks handler and isQueueEmpty after each run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskScheduler extends BaseTaskManager {
    private static TaskScheduler instance = new TaskScheduler();

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    boolean initialized = false;
    ThreadPoolExecutor executor;
    Handler handler;
    
    private TaskScheduler() {
        // With one core and one maximum thread, tasks run serially and the rest wait in queue.
        executor = new ThreadPoolExecutor(1, 1, 1, DEFAULT_TIME_UNIT, queue);   
    }
    
    public static TaskScheduler getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            setContext(context);
        }
    }
    
    public boolean isQueueEmpty() {
        return queue.size() == 0;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
 
    public void submit(BaseTask task, Runnable callback) {
        // A task runs only if it is non-null, reports finished, and isTaskQueued returns true for
        // it. Otherwise the call returns without doing anything.
        if (task == null || !task.isFinished() || !isTaskQueued(queue, task)) {
            return ;
        }
        executor.execute(createTask(task, callback));
    }
    
    public boolean hasPendingTasks() {
        return queue.size() > 0;
    }
    
    private QueuedTask createTask(BaseTask task, Runnable callback) {
        return new QueuedTask(this, getContext(), task, callback);
    }
}
