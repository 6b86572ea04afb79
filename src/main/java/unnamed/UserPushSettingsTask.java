package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiGetUserPushSettingsResponse;

/**
 * Fetches the user's push settings with a GET and stores the response's data, re-serialised as
 * JSON, in AppSettings. createIntent tags each Intent with command 123, so the broadcast from
 * sendResult carries it along with the base callback id.
 */
public class UserPushSettingsTask extends ApiTask {

    private static String urlFormat = "%s/v2/user-push-settings";
    private AppSettings manager;

    public UserPushSettingsTask() {
        this.manager = AppSettings.getInstance();
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiGetUserPushSettingsResponse apiResponse = (ApiGetUserPushSettingsResponse) response;
        // A null response leaves the stored JSON unchanged. Only the data part is serialised, not
        // the whole response.
        if(apiResponse != null) {
            String string = GsonHelper.toJson(apiResponse.data);
            manager.setPushSettingsJson(string);
        }

    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiGetUserPushSettingsResponse.class);
    }

    @Override
    public void sendResult(Context context) {
        Intent intent = createIntent();
        // Always true here, whatever onResponse found.
        intent.putExtra("success", true);
        context.sendBroadcast(intent);
    }

    @Override
    public Intent createIntent() {
        // Overriding createIntent means any Intent this task creates, not only the one in
        // sendResult, carries command 123.
        Intent intent = super.createIntent();
        intent.putExtra("command", 123);
        return intent;
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.get(getRequestString(context));
        applyHeaders(request);

        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format(urlFormat, CacheKeys.getBaseUrl());
    }

    @Override
    public String getAction() {
        return null;
    }
}
