package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Decodes the bitmaps of the post shown above the comments on its own thread.
 */
public class ImageLoaderThread extends HandlerThread {

    private Handler handler;
    private PostItem item;
    private Object owner;

    public ImageLoaderThread() {
        super("ImageLoaderThread");
    }

    /**
     * item may be null until the post has loaded.
     */
    public void bind(PostItem item, Object owner) {
        this.item = item;
        this.owner = owner;
    }

    public synchronized Handler getHandler() {
        if (handler == null && getLooper() != null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public void shutdown() {
        item = null;
        owner = null;
        quit();
    }
}
