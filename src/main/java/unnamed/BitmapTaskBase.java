/*
 * Holds the handler handed to tasks it creates. attach sets the handler, detach clears it to null,
 * and subclasses decide how createTask builds a BitmapTask.
 */
package unnamed;

import android.os.Handler;

public abstract class BitmapTaskBase {
    Handler handler;

    public void attach(Handler handler) {
        this.setHandler(handler);
    }

    public void detach() {
        this.setHandler(null);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public abstract BitmapTask createTask(PostItem item, long timestamp);
}
