package unnamed;

import android.content.Intent;

/**
 * Queue of the comment writes (posting, votes, reports, deletes). Callers queue a pending comment
 * with enqueue(rowId, callback), which hands it to TaskQueueService; the service queues the parsed
 * command here and its handler runs it.
 */
public class PostCommentManager extends FetchCommentsManager {

	private static final PostCommentManager instance = new PostCommentManager();

	public static PostCommentManager getInstance() {
		return instance;
	}

	/**
	 * Sends the pending comment with this row id (CommentDatabase.createPendingComment); callback, when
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
