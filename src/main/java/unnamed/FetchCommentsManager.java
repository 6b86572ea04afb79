package unnamed;

import android.content.Context;

/**
 * Queue of the comment reads. TaskQueueService queues parsed FetchCommentsCommands here and its
 * handler runs them. PostCommentManager is the same queue for the writes.
 */
public class FetchCommentsManager {

	private static final FetchCommentsManager instance = new FetchCommentsManager();

	protected Context context;
	private TaskHandler handler;

	public static FetchCommentsManager getInstance() {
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
			Logger.log(getClass().getSimpleName() + ": no handler for command " + command.getCommand());
		}
	}
}
