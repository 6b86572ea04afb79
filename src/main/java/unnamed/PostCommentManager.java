package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Queue of the comment writes (posting, votes, reports, deletes). Callers queue a pending comment
 * with enqueue(rowId, callback), which hands it to TaskQueueService; the service queues the parsed
 * command here and its handler runs it.
 */
public class PostCommentManager {

	private static final PostCommentManager instance = new PostCommentManager();

	private Context context;
	private TaskHandler handler;

	public static PostCommentManager getInstance() {
		return instance;
	}

	/**
	 * Only the first context is kept.
	 */
	public synchronized void init(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
	}

	public synchronized void setHandler(TaskHandler handler) {
		this.handler = handler;
	}

	/**
	 * Runs the command on the service's worker; dropped while no service is running.
	 */
	public synchronized void enqueue(Command command) {
		if (handler != null) {
			handler.enqueue(command);
		} else {
			Logger.log("PostCommentManager: no handler for command " + command.getCommand());
		}
	}

	/**
	 * Sends the pending comment with this row id (AppSettings2.createPendingComment); callback, when
	 * given, gets the result.
	 */
	public void enqueue(long pendingRowId, IntentCallback callback) {
		long key = -1;
		if (callback != null) {
			CommentManager.registerCallback(callback);
			key = callback.getKey();
		}
		Intent intent = IntentParser.buildIntent(context, IntentParser.COMMAND_POST, key);
		intent.putExtra("pending_id", pendingRowId);
		context.startService(intent);
	}
}
