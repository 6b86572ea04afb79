/*
 * Unit of work held by TaskQueue, identified by its key and ranked by its priority.
 */
package unnamed;

public interface Task {
    public String getKey();
    public int getPriority();
}
