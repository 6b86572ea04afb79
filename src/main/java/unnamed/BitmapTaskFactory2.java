/*
 * Creates BitmapLoadTask objects that share the Handler most recently given to attachHandler or
 * setHandler. Each task copies the reference when created, so set the handler first.
 */
package unnamed;

import android.os.Handler;

public class BitmapTaskFactory2 {

    Handler handler;

    public void attachHandler(Handler handler) {
        setHandler(handler);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public BitmapLoadTask createTask(PostItem item, long listPosition) {
        BitmapLoadTask task = new BitmapLoadTask(item);
        task.setHandler(handler);
        return task;
    }
}
