package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.util.Map;

/**
 * A server call whose answer carries nothing but its status: the form is posted to the path and
 * the outcome is broadcast under the task's command.
 */
public class FormApiTask extends ApiTask {
    private String path;
    private Map<String, String> fields;

    public FormApiTask(String path, Map<String, String> fields) {
        this.path = path;
        this.fields = fields;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiBaseResponse.class);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);
        request.form(fields);
        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return CacheKeys.getBaseUrl() + path;
    }

    @Override
    public String getAction() {
        return null;
    }
}
