package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One task of the comment system, parsed from a TaskQueueService intent by IntentParser. execute
 * runs it on a worker thread: it calls the server, stores the answer through CommentDatabase and
 * broadcasts the result under AuthManager.intentBroadcastName with "command", "success" and
 * "callback_key", which brings it back to the caller's IntentCallback.
 */
public abstract class Command {

	static final int CONNECT_TIMEOUT = 5000;
	static final int READ_TIMEOUT = 30000;

	protected final int command;
	protected final long callbackKey;

	protected Command(int command, long callbackKey) {
		this.command = command;
		this.callbackKey = callbackKey;
	}

	public int getCommand() {
		return command;
	}

	public abstract void execute(Context context);

	/**
	 * The result intent, with the command and callback key set.
	 */
	protected Intent createResult(Context context, boolean success) {
		String action = AuthManager.getInstance().intentBroadcastName;
		if (action == null) {
			// The name AuthManager.init gives it.
			action = context.getPackageName() + ".COMMENT_CALLBACK";
		}
		Intent intent = new Intent(action);
		intent.putExtra(IntentParser.KEY_COMMAND, command);
		intent.putExtra(IntentParser.KEY_CALLBACK, callbackKey);
		intent.putExtra("success", success);
		return intent;
	}

	protected void sendResult(Context context, Intent result) {
		context.sendBroadcast(result);
	}

	protected void sendResult(Context context, boolean success) {
		sendResult(context, createResult(context, success));
	}

	// ---- server ----

	protected static String url(String path) {
		return CacheKeys.getBaseUrl() + path;
	}

	protected static HttpRequest applyHeaders(HttpRequest request) {
		request.connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT).acceptJson();
		String token = AppSettings.getInstance().getAuthHash();
		if (!TextUtils.isEmpty(token)) {
			request.header(ApiTask.TOKEN_HEADER, token);
		}
		return request;
	}

	/**
	 * The answer's JSON object, or null when the server can't be reached or the answer is not JSON.
	 * The comment api answers {status, payload[, error]}; status is "success" when it worked.
	 * The caller applies the headers (applyHeaders) before a form is written: after it they can't be set.
	 */
	protected static JsonObject read(HttpRequest request) {
		try {
			String body = request.body();
			JsonElement json = JsonParser.parseString(body);
			return json.isJsonObject() ? json.getAsJsonObject() : null;
		} catch (HttpRequest.HttpRequestException e) {
			Logger.logError("Comment command " + getClassName(request), e);
		} catch (RuntimeException e) {
			Logger.logError("Comment command: unreadable answer", e);
		}
		return null;
	}

	private static String getClassName(HttpRequest request) {
		return request.method() + " " + request.url();
	}

	protected static boolean isSuccess(JsonObject answer) {
		return answer != null && answer.has("status") && "success".equals(answer.get("status").getAsString());
	}

	protected static JsonObject payload(JsonObject answer) {
		JsonElement payload = answer == null ? null : answer.get("payload");
		return payload != null && payload.isJsonObject() ? payload.getAsJsonObject() : null;
	}
}
