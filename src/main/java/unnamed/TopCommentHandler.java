/*
 * A worker that fetches a post's top comments for a queued TopCommentRequest. It stores the first
 * result either as a cached tag with a loaded event or as a string preference.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiTopCommentResponse;
import com.lordelio.android.app.otto.TimelyCommentLoadedEvent;

import java.util.HashSet;

public class TopCommentHandler extends QueueWorker {
    TopCommentHandler(TaskQueue requestQueue, HashSet<String> pendingKeys) {
        super(requestQueue, pendingKeys);
    }

    @Override
    public void process(Task task) {
        TopCommentRequest realTask = (TopCommentRequest) task;
        HttpRequest r = TopCommentLoader.buildRequest(realTask.url);
        ApiTopCommentResponse realRes = ApiParsers.parseJson(r.body(), ApiTopCommentResponse.class, 2);
        // Nothing is saved when parsing fails, when the payload is missing or when its data array
        // is empty; only data[0] is used.
        if (realRes != null && realRes.payload != null && realRes.payload.data.length > 0) {

            // With notifyOnLoad set, the tag is timestamped and cached, and then a
            // TimelyCommentLoadedEvent for the post id is posted.
            if (realTask.notifyOnLoad) {
                Tag tag = new Tag();
                tag.slug = realRes.payload.data[0].comments;
                tag.name = realTask.postId;
                tag.createdAt = Clock.now();
                TopCommentLoader.settings.getDataController().saveCachedOption(tag);
                TopCommentLoader.settings.post(new TimelyCommentLoadedEvent(realTask.postId));
            } else {
                Category cat = new Category();
                cat.slug = realRes.payload.data[0].comments;
                cat.name = realTask.postId;
                TopCommentLoader.settings.getDataController().saveStringPref(cat);
            }
        }
    }

    /**
     * Errors lead to no action.
     */
    @Override
    public void onError(Task task, Exception e) {
    }
}
