/*
 * Holds the application context shared by task managers and provides two helpers: one checks a
 * runnable queue for a task with the same action, and one wraps a task in a TaskRunner bound to
 * that context. setContext must run before newTask, because each runner receives whatever context
 * is set at that moment.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class BaseTaskManager  {

    /** Default time unit. */
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;

    /**
     * Application context.
     */
    private Context context;

    /** @return the context */
    public Context getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns false as soon as a queued TaskRunner has the same action as task. Returns true when
     * nothing matches, and also when the task's action is null.
     */
    protected static boolean isTaskQueued(LinkedBlockingQueue<Runnable> mQueue, BaseTask task) {
        boolean isQueued = false;
        String key = task.getAction();
        if (key == null) {
            isQueued = true;
        } else {
            Runnable[] pending = mQueue.toArray(new Runnable[0]);
            for (Runnable r : pending) {
                try {
                    // Queue entries that are not TaskRunner instances fail this cast and are
                    // skipped through the caught ClassCastException.
                    TaskRunner queuedTask = (TaskRunner) r;
                    if (key.equals(queuedTask.getAction())) {
                        return false;
                    }
                } catch (ClassCastException ex) {
                    // Ignore
                }

            } // End for()
            isQueued = true;
        } // End if()
        return isQueued;
    }

    protected TaskRunner newTask(BaseTask task) {
        return new TaskRunner(context, task);
    }

}
