package unnamed;

import android.content.Context;

/**
 * Runs one task on a worker thread of a task manager. Queued runners are told apart by their
 * task's action.
 */
public class TaskRunner implements Runnable {

    private final Context context;
    private final BaseTask task;

    public TaskRunner(Context context, BaseTask task) {
        this.context = context;
        this.task = task;
    }

    public String getAction() {
        return task.getAction();
    }


    @Override
    public void run() {
        try {
            task.onStart(context);
        } catch (RuntimeException e) {
            Logger.logError("TaskRunner " + task.getClass().getSimpleName(), e);
        }
    }
}
