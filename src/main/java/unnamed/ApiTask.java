package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;

/**
 * A call to the app's server: onStart builds the request, reads and parses the answer, hands it
 * to onResponse and then reports with sendResult, or with sendFailure when the server can't be
 * reached or the answer can't be read. Reports are broadcasts of API_CALLBACK carrying
 * "command", "success", "error_message" and "callback_key", sent from the main thread: a screen
 * that asks in onCreate and listens from onStart (one pass of the main looper) gets the answer.
 */
public abstract class ApiTask extends BaseTask {

    public static final String API_CALLBACK = "com.lordelio.android.app.API_CALLBACK";

    public static final String TOKEN_HEADER = "X-User-Token";

    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 30000;

    protected boolean success;
    protected String errorMessage;

    public abstract void onResponse(ApiBaseResponse response);

    protected abstract ApiBaseResponse parseResponse(String json);

    /**
     * A GET of getRequestString with the API headers; tasks that send a body override it.
     */
    protected HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.get(getRequestString(context));
        applyHeaders(request);
        return request;
    }

    protected abstract String getUrl(Context context);

    @Override
    public void onStart(Context context) {
        if (requiresToken() && TextUtils.isEmpty(AppSettings.getInstance().getAuthHash())) {
            sendFailure(context);
            return;
        }
        ApiBaseResponse response;
        try {
            HttpRequest request = buildRequest(context);
            String body = request.body();
            response = parseResponse(body);
        } catch (HttpRequest.HttpRequestException e) {
            Logger.logError("ApiTask " + getClass().getSimpleName(), e);
            sendFailure(context);
            return;
        }
        if (response == null) {
            sendFailure(context);
            return;
        }
        success = response.success();
        errorMessage = response.getErrorMessage();
        onResponse(response);
        sendResult(context);
    }

    public void sendResult(Context context) {
        Intent intent = createIntent();
        intent.putExtra("success", success);
        intent.putExtra("error_message", errorMessage);
        broadcast(context, intent);
    }

    public void sendFailure(Context context) {
        Intent intent = createIntent();
        intent.putExtra("success", false);
        broadcast(context, intent);
    }

    protected static void broadcast(final Context context, final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    @Override
    public Intent createIntent() {
        Intent intent = super.createIntent();
        intent.setAction(API_CALLBACK);
        intent.putExtra("command", getCommand());
        return intent;
    }

    /**
     * The URL of the call.
     */
    protected String getRequestString(Context context) {
        return getUrl(context);
    }

    protected void applyHeaders(HttpRequest request) {
        request.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT);
        request.acceptJson();
        String token = AppSettings.getInstance().getAuthHash();
        if (!TextUtils.isEmpty(token)) {
            request.header(TOKEN_HEADER, token);
        }
    }

    /**
     * A task that needs a session fails at once while none is stored.
     */
    public boolean requiresToken() {
        return false;
    }

    /**
     * Server calls go to the TaskQueueService queue.
     */
    @Override
    int getState() {
        return 0;
    }
}
