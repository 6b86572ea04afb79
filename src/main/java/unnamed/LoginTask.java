package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiAuthResponse;
import com.lordelio.android.app.model.api.ApiBaseResponse;

/**
 * Logs in with the login form built by CryptoUtils (its loginMethod says how). On success the
 * session token, the login type and the account are stored, and the token goes back as "data"
 * under command 100.
 */
public class LoginTask extends ApiTask {
    private String loginData;
    private String deviceId;
    private String token;

    public LoginTask(String loginData, String deviceId) {
        this.loginData = loginData;
        this.deviceId = deviceId;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiAuthResponse apiResponse = (ApiAuthResponse) response;
        if (!apiResponse.success() || apiResponse.data == null) {
            return;
        }
        token = apiResponse.data.userToken;
        AppSettings settings = AppSettings.getInstance();
        settings.setToken(token);
        settings.setLoginType(getLoginType());
        if (apiResponse.data.user != null) {
            LoginAccount account = ApiModelMapper.toLoginAccount(apiResponse.data.user);
            AppManager.getInstance().getDataController().saveSettings(account);
            settings.getPrefs().edit().putString(AppSettings.KEY_USER_ID, apiResponse.data.user.userId).apply();
            settings.getUserSettings().setUsername(apiResponse.data.user.loginName);
        }
    }

    /**
     * 1 email, 2 Facebook, 4 Google, as AppSettings keeps it.
     */
    private int getLoginType() {
        if (loginData.startsWith("loginMethod=facebook")) {
            return 2;
        } else if (loginData.startsWith("loginMethod=google-plus")) {
            return 4;
        }
        return 1;
    }

    @Override
    public void sendResult(Context context) {
        Intent intent = createIntent();
        intent.putExtra("command", 100);
        intent.putExtra("success", success);
        intent.putExtra("data", token);
        intent.putExtra("error_message", errorMessage);
        context.sendBroadcast(intent);
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiAuthResponse.class, 2);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);
        request.contentType(HttpRequest.CONTENT_TYPE_FORM, HttpRequest.CHARSET_UTF8);
        // HttpRequest.encode encodes a whole URL and refused the bare device id: the form value is encoded as such.
        request.send(loginData + "&deviceId=" + android.net.Uri.encode(deviceId == null ? "" : deviceId));
        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/user-login", CacheKeys.getBaseUrl());
    }

    @Override
    public String getAction() {
        return "login";
    }
}
