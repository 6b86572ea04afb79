package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The overlay's bitmap thread. Bitmap tasks send message 1 with their args ("post_id", "url",
 * "lock") to its handler when the image file is not downloaded yet; the owner's post is then
 * requested in full. Messages are dropped while no owner is set.
 */
public class OverlayHandlerThread extends HandlerThread {

    private OverlayModule owner;
    private Handler handler;

    public OverlayHandlerThread(String name) {
        super(name);
    }

    public void setOwner(OverlayModule owner) {
        this.owner = owner;
    }

    /**
     * The thread must be started first.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    OverlayModule o = owner;
                    if (msg.what != 1 || o == null || msg.getData() == null) {
                        return;
                    }
                    PostItem item = o.getPostListManager().getItemByKey(msg.getData().getString("post_id"));
                    if (item != null && item.data != null) {
                        ImageRequester.requestFullImage(item.data);
                    }
                }
            };
        }
        return handler;
    }
}
