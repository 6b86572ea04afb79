/*
 * Loader for a list of one post given by id: it reads the stored post on the worker thread, stages
 * it as the only new post and notifies the listener. Refreshes register a SinglePostLoadTask in
 * the task queue and ask the cache manager to load the post. Command 105 replies are dispatched to
 * that queue, and the resulting event triggers a fresh read.
 */
package unnamed;

import android.content.Intent;

import com.lordelio.android.app.otto.SinglePostLoadedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;
import com.lordelio.android.app.otto.post.SinglePostLoadFailEvent;

public class SinglePostLoader extends BasePostListLoader {
    String postId;
    Post post;

    public SinglePostLoader(PostListState source, PostListDataManager dataManager, String postId, Bus listener) {
        super(source, dataManager, listener);
        this.postId = postId;
    }


    @Override
    public void onDataReceived(final Object data) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                post = DataController.getInstance().getGagById(postId);
                // A missing post stages nothing but still notifies the listener; a post with
                // publishedAt -1 is staged and also reported as failed.
                if (post != null) {
                    getDataManager().queueNewPosts(new Post[]{post});
                    if (post.publishedAt == -1L) {
                        // report the failed load on the shared bus
                        EventBus.getDefaultBus().post(new SinglePostLoadFailEvent());
                    }
                }
                notifyListener(data);
            }
        });
    }


    @Override
    public void onAutoRefresh() {
        // Auto refresh is not throttled here and sends the same request as a manual one.
        onManualRefresh();
    }

    @Override
    public void onManualRefresh() {
        ResultCallback callback = new SinglePostLoadTask();
        // The callback is registered first, then its key is sent with the request.
        getTaskQueue().register(callback);
        CacheManager.getInstance().loadSinglePost(postId, callback.getKey());
    }


    /**
     * The server's copy is stored: read it again and tell the listener, as on resume.
     */
    @Subscribe
    public void onSinglePostLoaded(SinglePostLoadedEvent ev) {
        onDataReceived(new PostListInitFinishEvent(getListType(), getGroupId(), true, true));
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent ev) {
        Intent intent = ev.intent;
        final int command = intent.getIntExtra("command", -1);
        // Only command 105 replies reach the task queue.
        if (command == 105) {
            getTaskQueue().dispatchResult(intent);
        }
    }


}
