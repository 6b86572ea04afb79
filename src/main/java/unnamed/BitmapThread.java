package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The list's bitmap worker: the bitmap tasks of the list's items post their decoding to its
 * handler.
 */
public class BitmapThread extends HandlerThread {

    private Handler handler;
    private Object callback;

    public BitmapThread(String name) {
        super(name);
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public Object getCallback() {
        return callback;
    }

    /**
     * Null until the thread has started.
     */
    public synchronized Handler getHandler() {
        if (handler == null && getLooper() != null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }
}
