package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the comment commands on the TaskQueueService worker looper, one at a time in the order
 * queued. After the queue has been empty for a while the service is stopped.
 */
public class TaskHandler extends Handler {

	static final int MSG_RUN = 1;
	static final int MSG_IDLE = 0;

	/** How long the service stays after its last command. */
	static final long IDLE_DELAY = 20000;

	private final Service service;

	public TaskHandler(Service service, Looper looper) {
		super(looper);
		this.service = service;
	}

	public void enqueue(Command command) {
		removeMessages(MSG_IDLE);
		sendMessage(obtainMessage(MSG_RUN, command));
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_RUN:
				Command command = (Command) msg.obj;
				try {
					command.execute(service.getApplicationContext());
				} catch (RuntimeException e) {
					Logger.logError("Comment command " + command.getCommand() + " failed", e);
				}
				if (!hasMessages(MSG_RUN)) {
					sendEmptyMessageDelayed(MSG_IDLE, IDLE_DELAY);
				}
				break;
			case MSG_IDLE:
				service.stopSelf();
				break;
			default:
				super.handleMessage(msg);
				break;
		}
	}
}
