package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.util.HashMap;

/**
 * Deletes one of the user's own posts on the server, then the stored copy. The result broadcast
 * carries "post_id".
 */
public class DeletePostTask extends ApiTask {

    private final String postId;

    public DeletePostTask(String postId) {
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
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("id", postId);
        request.form(postData);
        return request;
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
    public String getAction() {
        return null;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/post-delete", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiBaseResponse.class);
    }
}
