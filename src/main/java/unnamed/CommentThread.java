package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.lordelio.android.app.otto.TimelyCommentLoadedEvent;

/**
 * Looks up the top comments of the posts a list or the overlay shows, off the UI thread. Comments
 * already stored for a post are announced when the post is shown; fetching them from the server is
 * TopCommentLoader's work.
 */
public class CommentThread extends HandlerThread {

    // One loader per thread: a post that the list is fetching must not swallow the overlay's request.
    private final TopCommentLoader loader = new TopCommentLoader(2, 2);

    private Handler handler;
    private String boundPostId;

    public CommentThread(String name) {
        super(name);
    }

    private synchronized Handler getHandler() {
        if (handler == null && getLooper() != null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    private void post(final PostItem item, final boolean notify) {
        Handler h = getHandler();
        // Ad slots between the posts carry no post id, and no comments.
        if (item == null || item.getId() == null || h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                String postId = item.getId();
                Tag cached = AppManager.getInstance().getDataController().getCachedOption(postId);
                if (cached == null) {
                    // Not stored yet: the loader fetches them and, with notify, announces them once stored.
                    TopCommentRequest request = new TopCommentRequest(postId, CacheKeys.getBaseUrl() + "/v2/top-comments?url=" + Uri.encode(UrlBuilder.build(postId)), 2);
                    request.setNotifyOnLoad(notify);
                    loader.submit(request);
                } else if (notify && postId.equals(boundPostId)) {
                    AppManager.getInstance().post(new TimelyCommentLoadedEvent(postId));
                }
            }
        });
    }

    @Override
    public boolean quit() {
        loader.getExecutor().shutdown();
        return super.quit();
    }

    public void add(PostItem item) {
        post(item, false);
    }

    public void updateItem(PostItem item) {
        post(item, false);
    }

    public void preload(PostItem item) {
        post(item, false);
    }

    /**
     * The bound post is the one on screen; only its comments are announced.
     */
    public void bind(PostItem item) {
        boundPostId = item != null ? item.getId() : null;
    }

    public void showComment(PostItem item) {
        bind(item);
        post(item, true);
    }
}
