package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiGetUserPushSettingsResponse$Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the push choices kept in AppSettings (one form field per push type, 1 on or 0 off) and
 * stores the settings the server answers with, as UserPushSettingsTask does.
 */
public class UpdatePushSettingsTask extends UserPushSettingsTask {

    private static String urlFormat = "%s/v2/user-push-settings-update";

    @Override
    protected HttpRequest buildRequest(Context context) {
        HashMap<String, String> fields = new HashMap<String, String>();
        ApiGetUserPushSettingsResponse$Data data = GsonHelper.fromJson(AppSettings.getInstance().getPushSettingsJson(), ApiGetUserPushSettingsResponse$Data.class);
        if (data != null && data.settings != null) {
            for (Map.Entry<String, Integer> e : data.settings.entrySet()) {
                fields.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);
        request.form(fields);
        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format(urlFormat, CacheKeys.getBaseUrl());
    }
}
