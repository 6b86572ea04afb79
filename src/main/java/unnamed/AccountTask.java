package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiAuthResponse;
import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.io.File;
import java.util.Map;

/**
 * A call on the account: posts the form, or with an avatar the picture file and the form as parts,
 * to the path. The account in the answer replaces the stored one, and the token in the answer of a
 * guest login becomes the session. The outcome is broadcast under the task's command.
 */
public class AccountTask extends ApiTask {
    private String path;
    private Map<String, String> fields;
    private String filePath;
    private boolean needsToken;

    public AccountTask(String path, Map<String, String> fields, String filePath, boolean needsToken) {
        this.path = path;
        this.fields = fields;
        this.filePath = filePath;
        this.needsToken = needsToken;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiAuthResponse apiResponse = (ApiAuthResponse) response;
        if (!apiResponse.success() || apiResponse.data == null) {
            return;
        }
        if (!needsToken && apiResponse.data.userToken != null) {
            AppSettings.getInstance().setToken(apiResponse.data.userToken);
        }
        if (apiResponse.data.user != null) {
            LoginAccount account = ApiModelMapper.toLoginAccount(apiResponse.data.user);
            AppManager.getInstance().getDataController().saveSettings(account);
            AppSettings.getInstance().getUserSettings().setUsername(apiResponse.data.user.loginName);
        }
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiAuthResponse.class, 2);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);
        if (filePath != null) {
            File file = new File(filePath);
            request.part("avatar", file.getName(), file.getName().endsWith(".gif") ? "image/gif" : "image/jpeg", file);
            for (Map.Entry<String, String> e : fields.entrySet()) {
                request.part(e.getKey(), e.getValue());
            }
        } else {
            request.form(fields);
        }
        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return CacheKeys.getBaseUrl() + path;
    }

    @Override
    public boolean requiresToken() {
        return needsToken;
    }

    @Override
    public String getAction() {
        return null;
    }
}
