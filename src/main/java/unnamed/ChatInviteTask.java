/*
 * Sends a chat invite for one receiver as a POST with the shared headers and the receiver id as a
 * form field, then parses the reply into a base response.
 */
package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

public class ChatInviteTask extends ApiTask {
    private String receiverUserId;

    public ChatInviteTask(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        if (response.success()) {
        }
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        // Parsing goes through ApiParsers with an argument of 1, unlike the other tasks, which
        // call GsonHelper directly.
        return ApiParsers.parseJson(json, ApiBaseResponse.class, 1);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);

        Map<String, String> fields = new HashMap<String, String>();
        fields.put("receiverUserId", receiverUserId);

        request.form(fields);

        return request;
    }

    @Override
    protected String getUrl(Context context) {
        // The format string has one placeholder, so only the base URL fills it. The receiver id
        // travels in the form body built above.
        return String.format("%s/v2/noti-chat-invite", CacheKeys.getBaseUrl(), receiverUserId);
    }

    @Override
    public String getAction() {
        return null;
    }
}
