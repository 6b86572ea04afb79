package unnamed;

import android.content.Intent;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiPostsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's vote on a post (1 up, -1 down, 0 none). The server answers with the post; its
 * counts and the user's vote are written to the stored post, and the vote's record is marked
 * synced. The result broadcast carries "post_id".
 */
public class VoteTask extends FormApiTask {

    private final String postId;

    public VoteTask(String postId, int vote) {
        super("/v2/vote-post", form(postId, vote));
        this.postId = postId;
    }

    private static Map<String, String> form(String postId, int vote) {
        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("id", postId);
        postData.put("vote", String.valueOf(vote));
        return postData;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiPostsResponse apiResponse = (ApiPostsResponse) response;
        if (!apiResponse.success() || apiResponse.data == null || apiResponse.data.posts == null
                || apiResponse.data.posts.length == 0) {
            return;
        }
        ApiGag gag = apiResponse.data.posts[0];
        DataController dataController = AppManager.getInstance().getDataController();
        // Post keeps the up votes in downvoteCount and the down votes in commentCount (see toGag).
        Post post = dataController.getGagById(postId);
        if (post != null) {
            post.flags = gag.userScore;
            post.downvoteCount = gag.upVoteCount;
            post.commentCount = gag.downVoteCount;
            dataController.updateGag(post);
        }
        dataController.markItemSynced(postId);
    }

    @Override
    public Intent createIntent() {
        Intent intent = super.createIntent();
        intent.putExtra("post_id", postId);
        return intent;
    }

    @Override
    public boolean requiresToken() {
        return true;
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiPostsResponse.class, 2);
    }
}
