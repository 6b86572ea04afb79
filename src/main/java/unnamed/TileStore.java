package unnamed;

import java.util.LinkedList;

/**
 * TileService's tile tasks in arrival order; the head is the one being cut.
 */
public class TileStore {

    private final LinkedList<BaseTask> tasks = new LinkedList<BaseTask>();

    public synchronized void add(BaseTask task) {
        tasks.add(task);
    }

    public synchronized BaseTask peek() {
        return tasks.peek();
    }

    public synchronized void remove(BaseTask task) {
        tasks.remove(task);
    }

    public synchronized void clear() {
        tasks.clear();
    }
}
