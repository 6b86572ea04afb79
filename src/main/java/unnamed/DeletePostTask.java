package unnamed;

import android.content.Intent;

import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.util.Collections;

/**
 * Deletes one of the user's own posts on the server, then the stored copy. The result broadcast
 * carries "post_id".
 */
public class DeletePostTask extends FormApiTask {

    private final String postId;

    public DeletePostTask(String postId) {
        super("/v2/post-delete", Collections.singletonMap("id", postId));
        this.postId = postId;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        if (response.success()) {
            DataController dataController = AppManager.getInstance().getDataController();
            dataController.deleteGag(dataController.getGagById(postId));
        }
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
}
