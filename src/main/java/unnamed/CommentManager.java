package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evmevo.android.comments.model.User;
import com.lordelio.android.app.ui.BaseActivity;

import java.util.HashMap;

/**
 * The comment system's client for one screen: getApi() sends the reads to TaskQueueService, and
 * while started the manager takes the result broadcasts back to the callbacks. attach/detach pair
 * with the screen's onStart/onStop, as do start/stop.
 */
public class CommentManager {

	private static final CallbackRegistry callbacks = new CallbackRegistry();
	private static final HashMap<String, CommentManager> attached = new HashMap<String, CommentManager>();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static int keyCounter;
	private static String quotaErrorMessage;

	private final String key;
	private final Api api = new Api();
	private Context context;
	private boolean started;
	private boolean addCommentFailed;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				callbacks.dispatchResult(intent);
			}
		}
	};

	public CommentManager() {
		synchronized (attached) {
			key = "comments-" + (++keyCounter);
		}
	}

	/**
	 * The key under which CommentActions finds this manager while it is attached.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * The attached manager with this key, or null.
	 */
	public static CommentManager get(String key) {
		synchronized (attached) {
			return attached.get(key);
		}
	}

	public void attach(Activity activity) {
		context = activity.getApplicationContext();
		CommentDatabase.getInstance().init(context);
		PostCommentManager.getInstance().init(context);
		FetchCommentsManager.getInstance().init(context);
		synchronized (attached) {
			attached.put(key, this);
		}
	}

	public void detach() {
		stop();
		synchronized (attached) {
			attached.remove(key);
		}
	}

	/**
	 * Starts taking results; call after attach.
	 */
	public void start() {
		if (!started && context != null) {
			started = true;
			BaseActivity.registerAppReceiver(context, receiver, new IntentFilter(broadcastName(context)));
		}
	}

	public void stop() {
		if (started) {
			started = false;
			context.unregisterReceiver(receiver);
		}
	}

	static String broadcastName(Context context) {
		String name = AuthManager.getInstance().intentBroadcastName;
		return name != null ? name : context.getPackageName() + ".COMMENT_CALLBACK";
	}

	public Context getContext() {
		return context;
	}

	public Api getApi() {
		return api;
	}

	public PostCommentManager getPostManager() {
		return PostCommentManager.getInstance();
	}

	public boolean isAddCommentFailed() {
		return addCommentFailed;
	}

	public void setAddCommentFailed(boolean addCommentFailed) {
		this.addCommentFailed = addCommentFailed;
	}

	/**
	 * The server's message for the last comment refused over the quota.
	 */
	public String getQuotaErrorMessage() {
		String message = quotaErrorMessage;
		return TextUtils.isEmpty(message) ? "You have reached the comment limit. Please try again later." : message;
	}

	static void setQuotaErrorMessage(String message) {
		quotaErrorMessage = message;
	}

	static void registerCallback(ResultCallback callback) {
		callbacks.register(callback);
	}

	/**
	 * Posts the event on the main thread, where the screens are registered.
	 */
	static void postOnMain(final Object event) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				EventBus.getDefaultBus().post(event);
			}
		});
	}

	/**
	 * The comment api. Each call queues a command; its callback, when given, gets the result intent
	 * on the main thread while the manager is started.
	 */
	public class Api {

		private Intent intent(int command, IntentCallback callback) {
			long callbackKey = -1;
			if (callback != null) {
				registerCallback(callback);
				callbackKey = callback.getKey();
			}
			return IntentParser.buildIntent(context, command, callbackKey);
		}

		private void send(Intent intent) {
			if (context != null) {
				context.startService(intent);
			}
		}

		/**
		 * The first page of the post's comments in this order (1 hot, 2 fresh). The result carries
		 * "has_next".
		 */
		public void fetchComments(String url, int order, String highlightCommentId, IntentCallback callback) {
			fetchCommentsAfter(url, order, highlightCommentId, null, callback);
		}

		/**
		 * The page after the comment afterCommentId.
		 */
		public void fetchCommentsAfter(String url, int order, String highlightCommentId, String afterCommentId, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_FETCH_LIST, callback);
			intent.putExtra("url", url);
			intent.putExtra("order", order);
			intent.putExtra("highlight_comment_id", highlightCommentId);
			intent.putExtra("after", afterCommentId);
			send(intent);
		}

		/**
		 * More replies of parentCommentId, after its reply rootCommentId.
		 */
		public void fetchSublevel(String url, int order, String highlightCommentId, String rootCommentId, String parentCommentId,
				IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_FETCH_SUBLEVEL, callback);
			intent.putExtra("url", url);
			intent.putExtra("order", order);
			intent.putExtra("highlight_comment_id", highlightCommentId);
			intent.putExtra("parent", parentCommentId);
			intent.putExtra("after", rootCommentId);
			send(intent);
		}

		/**
		 * Fresh data of these listed comments (comma-separated ids); gone ones are deleted.
		 */
		public void updateComments(String url, String commentIds, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_UPDATE, callback);
			intent.putExtra("url", url);
			intent.putExtra("ids", commentIds);
			send(intent);
		}

		/**
		 * The state of comments whose media is still processing (comma-separated ids).
		 */
		public void refreshPendingStatus(String commentIds, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_PENDING_STATUS, callback);
			intent.putExtra("ids", commentIds);
			send(intent);
		}

		/**
		 * Loads the user unless it is stored already (comments bring their authors).
		 */
		public void fetchUser(String userId, IntentCallback callback) {
			User user = CommentDatabase.getInstance().getUser(userId);
			if (user != null && user.getDisplayName() != null && callback == null) {
				return;
			}
			Intent intent = intent(IntentParser.COMMAND_FETCH_USER, callback);
			intent.putExtra("user_id", userId);
			send(intent);
		}

		/**
		 * 1 like, -1 dislike, 0 takes the vote back.
		 */
		public void vote(String commentId, int vote, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_VOTE, callback);
			intent.putExtra("comment_id", commentId);
			intent.putExtra("vote", vote);
			send(intent);
		}

		public void report(String url, String commentId, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_REPORT, callback);
			intent.putExtra("url", url);
			intent.putExtra("comment_id", commentId);
			send(intent);
		}

		public void delete(String url, String commentId, IntentCallback callback) {
			Intent intent = intent(IntentParser.COMMAND_DELETE, callback);
			intent.putExtra("url", url);
			intent.putExtra("comment_id", commentId);
			send(intent);
		}
	}
}
