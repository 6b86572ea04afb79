package unnamed;

import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * What the app adds to each upload request: it asks for JSON and carries the session token, as
 * the app's other server calls do (ApiTask.applyHeaders). Headers must be set before any part or
 * form field is written.
 */
public class UploadRequestHelper {

    public static HttpRequest applyDefaults(HttpRequest request) {
        request.acceptJson();
        String token = AppSettings.getInstance().getAuthHash();
        if (!TextUtils.isEmpty(token)) {
            request.header(ApiTask.TOKEN_HEADER, token);
        }
        return request;
    }
}
