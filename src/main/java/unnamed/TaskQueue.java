/*
 * Queues tasks in three tiers (urgent, high and low), and next takes from the highest tier that is
 * not empty. Keys remove duplicate work: an urgent task removes any queued task with its key, a
 * high task does so in the high and low tiers, and a low task is dropped if its key is queued in
 * any tier. Every method is synchronized on the queue, so pool threads can call next while others
 * enqueue.
 */
package unnamed;

import java.util.ArrayDeque;

public class TaskQueue {

    ArrayDeque<Task> urgentTasks = new ArrayDeque<Task>();
    ArrayDeque<Task> highTasks = new ArrayDeque<Task>();
    ArrayDeque<Task> lowTasks = new ArrayDeque<Task>();

    /**
     * Key and time of the last accepted enqueue, used to drop rapid repeats.
     */
    String lastKey = null;
    long lastTime = 0;

    /**
     * Drops the low-priority tasks still waiting (prefetches that a newer window replaces).
     */
    synchronized public void clearLow() {
        lowTasks.clear();
    }

    synchronized public Task next() {
        Task ret = null;
        if (urgentTasks.size() > 0) {
            // The urgent and high tiers act as stacks, so the newest task runs first. Low tasks
            // are added at the tail and polled from the head, so they run in arrival order.
            ret = urgentTasks.pop();
        } else if (highTasks.size() > 0) {
            ret = highTasks.pop();
        } else if (lowTasks.size() > 0) {
            ret = lowTasks.poll();
        }
        return ret;
    }

    synchronized public void enqueue(Task task) {
        String key = task.getKey();
        long now = System.currentTimeMillis();

        // Ignore the same key enqueued again within 100 ms
        if (lastKey != null && lastKey.equals(key) && lastTime + 100 > now) {
            return;
        }
        lastKey = key;
        lastTime = now;

        // Priority 2 is urgent, 1 is high, anything else is low
        int priority = task.getPriority();
        if (priority == 2) {
            removeFrom(urgentTasks, task);
            removeFrom(highTasks, task);
            removeFrom(lowTasks, task);
            urgentTasks.push(task);
        } else if (priority == 1) {
            // A high task whose key is already urgent is dropped.
            if (!containsKey(urgentTasks, task)) {
                removeFrom(highTasks, task);
                removeFrom(lowTasks, task);
                highTasks.push(task);
            }
        } else {
            if (!containsKey(urgentTasks, task)
                    && !containsKey(highTasks, task)
                    && !containsKey(lowTasks, task)) {
                lowTasks.add(task);
            }
        }

    }

    synchronized private boolean containsKey(ArrayDeque<Task> tasks, Task task) {
        String key = task.getKey();
        if (key != null) {
            // Iterates a copy; a null key matches nothing.
            Task[] snapshot = tasks.toArray(new Task[0]);
            for (Task tost : snapshot) {
                if (key.equals(tost.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    synchronized private void removeFrom(ArrayDeque<Task> tasks, Task task) {
        String key = task.getKey();
        Task[] snapshot = tasks.toArray(new Task[0]);
        if (key != null) {
            for (Task tost : snapshot) {
                if (key.equals(tost.getKey())) {
                    tasks.remove(tost);
                    // Removes only the first match; enqueue keeps at most one task per key in each
                    // tier.
                    return;
                }
            }
        }
    }

    synchronized public void remove(Task task) {
        removeFrom(urgentTasks, task);
        removeFrom(highTasks, task);
        removeFrom(lowTasks, task);
    }

}
