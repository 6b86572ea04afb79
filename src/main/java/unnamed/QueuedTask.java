/*
 * Runs a task through TaskRunner, then its callback. If the owning scheduler has a handler and its
 * queue is empty, it posts an empty message to that handler after 20 seconds.
 */
package unnamed;

import android.content.Context;

class QueuedTask extends TaskRunner {
    final TaskScheduler owner;
    Runnable callback;
    
    public QueuedTask(TaskScheduler owner, Context context, BaseTask task, Runnable callback) {
        super(context, task);
        this.owner = owner;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        super.run();
        callback.run();
        // Notify the handler once the queue has drained
        if (owner.handler != null && owner.isQueueEmpty()) {
            owner.handler.sendEmptyMessageDelayed(0, 20000);
        }
    }
}
