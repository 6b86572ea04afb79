/*
 * Creates a BitmapTask for a post item with the app context, copying in the factory's current
 * handler and the given timestamp as the task's lastLoadTime.
 */
package unnamed;

public class BitmapTaskFactory
extends BitmapTaskBase {
    @Override
    public BitmapTask createTask(PostItem item, long timestamp) {
        BitmapTask bitmapTask = new BitmapTask(item, AppManager.getInstance().context);
        bitmapTask.setHandler(this.handler);
        bitmapTask.setTimestamp(timestamp);
        return bitmapTask;
    }
}
