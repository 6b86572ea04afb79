/*
 * Handles two message kinds for a post header adapter. Message 1 starts a cache fetch of the
 * bundled url into path, at most once per ten seconds. Message 0 asks the adapter to refresh its
 * wrapped list.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PostHeaderHandler extends Handler {
    /**
     * Held weakly, so a queued message does not keep the adapter alive; messages that arrive after
     * the adapter is collected are ignored.
     */
    private WeakReference<PostHeaderAdapter> adapterRef;
    private long lastRequestTime = 0;

    public PostHeaderHandler(PostHeaderAdapter adapter) {
        adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            long now = System.currentTimeMillis();
            long diff = now - lastRequestTime;
            // Requests within 10000 ms of the last accepted one are dropped; for example, a
            // request at 12 s after one accepted at 5 s is ignored.
            if (diff > 10000) {
                lastRequestTime = now;
                Bundle data = msg.getData();
                String url = data.getString("url");
                String path = data.getString("path");
                CacheManager cm = CacheManager.getInstance();
                cm.fetch(url, path, 2, -1L, null);
            }
        } else if (msg.what == 0) {
            // Data changed, ask main ui adapter to notify the view
            if (adapterRef.get() != null) {
                adapterRef.get().notifyWrappedChanged();
            }
        }
    }
}
