package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.content.Intent;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits a reset token and a new password and broadcasts the outcome as an Intent with command
 * 108. onResponse stores success and, on failure, the server's error code. sendResult turns that
 * code into a localized message. sendFailure broadcasts success false with no message.
 */
public class ResetPasswordTask extends ApiTask {
    String token;
    String password;
    /**
     * Stays false unless onResponse saw a success, so sendResult reports failure otherwise.
     */
    boolean success;
    String errorCode;

    public ResetPasswordTask(String token, String password) {
        this.token = token;
        this.password = password;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        success = response.success();
        if (!success) {
            // Kept for getErrorMessage, which runs later inside sendResult.
            errorCode = response.meta.errorCode;
        }
    }

    @Override
    public void sendResult(Context context) {
        Intent i = createIntent();
        i.putExtra("command", 108);
        i.putExtra("success", success);
        // Null when the call succeeded or the error code is not one getErrorMessage recognises.
        i.putExtra("error_message", getErrorMessage(context));
        context.sendBroadcast(i);
    }

    @Override
    public void sendFailure(Context context) {
        Intent i = createIntent();
        i.putExtra("command", 108);
        i.putExtra("success", false);
        context.sendBroadcast(i);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);

        Map<String, String> postData = new HashMap<String, String>();
        postData.put("token", token);
        postData.put("password", password);

        request.form(postData);
        return request;
    }

    @Override
    public String getAction() {
        return "reset_password";
    }

    @Override
    public boolean requiresToken() {
        return true;
    }

    /**
     * Only "InvalidToken" and "InvalidPassword" map to string resources. Any other code, or no
     * code, returns null.
     */
    private String getErrorMessage(Context context) {
        String result = null;
        if (errorCode != null) {
            if (errorCode.equals("InvalidToken")) {
                result = context.getString(R.string.em_invalid_token);
            } else if (errorCode.equals("InvalidPassword")) {
                result = context.getString(R.string.em_invalid_password);
            }
        }
        return result;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/user-reset-password", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiBaseResponse.class);
    }
}
