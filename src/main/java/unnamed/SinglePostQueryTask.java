package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Loads one post and stores it as the single-post list (list type 0) of that post id.
 */
public class SinglePostQueryTask extends ApiQueryTask {
    private String postId;

    public SinglePostQueryTask(String postId, Bundle bundle) {
        super(0, postId, null, null, 105, bundle);
        this.postId = postId;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/post/id/%s", CacheKeys.getBaseUrl(), Uri.encode(postId));
    }
}
