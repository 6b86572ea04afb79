/*
 * Maps an intent's integer "command" extra, with its callback key and arguments, to a Command
 * built by the static factories of FetchCommentsCommand and PostCommentCommand, or to the local
 * ClearCommentsCommand. buildIntent goes the other way: it writes the command and callback key
 * into an intent aimed at TaskQueueService, and the caller adds the arguments under the keys parse
 * reads. An intent whose command matches no case gives null from parse.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.service.TaskQueueService;

/**
 * Turns comment-system intents into Commands; the "command" extra says which. CommentManager builds
 * the intents with the same keys.
 */
public class IntentParser {

	/**
	 * Shares TaskQueueService's key, so the service and this parser read the same extra.
	 */
	public static final String KEY_COMMAND = TaskQueueService.commandKey;
	/**
	 * The callback key is a long; parse reads -1 when the extra is missing.
	 */
	public static final String KEY_CALLBACK = "callback_key";

	/**
	 * Each code has one case in parse; a new code without a case there parses to null.
	 */
	public static final int COMMAND_FETCH_LIST = 101;
	public static final int COMMAND_FETCH_SUBLEVEL = 102;
	public static final int COMMAND_UPDATE = 103;
	public static final int COMMAND_PENDING_STATUS = 104;
	public static final int COMMAND_FETCH_USER = 105;
	public static final int COMMAND_VOTE = 106;
	public static final int COMMAND_REPORT = 107;
	public static final int COMMAND_DELETE = 108;
	/** Posts a pending comment; its result tells listings to refresh their pending items. */
	public static final int COMMAND_POST = 110;
	public static final int COMMAND_CLEAR_CACHE = 120;

	private final Context context;

	public IntentParser(Context context) {
		this.context = context;
	}

	/**
	 * The command of the intent, or null when it names none.
	 */
	public Command parse(Intent intent) {
		// A missing extra reads as 0, which falls to the default case and gives null.
		int command = intent.getIntExtra(KEY_COMMAND, 0);
		long callbackKey = intent.getLongExtra(KEY_CALLBACK, -1);
		String url = intent.getStringExtra("url");
		// Defaults to 1 when absent; only the list and sublevel fetches pass it on.
		int order = intent.getIntExtra("order", 1);
		switch (command) {
			case COMMAND_FETCH_LIST:
				return FetchCommentsCommand.list(callbackKey, url, order, intent.getStringExtra("highlight_comment_id"),
						intent.getStringExtra("after"));
			case COMMAND_FETCH_SUBLEVEL:
				return FetchCommentsCommand.sublevel(callbackKey, url, order, intent.getStringExtra("parent"),
						intent.getStringExtra("after"));
			case COMMAND_UPDATE:
				return FetchCommentsCommand.update(callbackKey, url, intent.getStringExtra("ids"));
			case COMMAND_PENDING_STATUS:
				return FetchCommentsCommand.status(callbackKey, intent.getStringExtra("ids"));
			case COMMAND_FETCH_USER:
				return FetchCommentsCommand.user(callbackKey, intent.getStringExtra("user_id"));
			case COMMAND_POST:
				// A missing pending id reads as -1.
				return PostCommentCommand.post(callbackKey, intent.getLongExtra("pending_id", -1));
			case COMMAND_VOTE:
				// A missing vote reads as 0.
				return PostCommentCommand.vote(callbackKey, intent.getStringExtra("comment_id"), intent.getIntExtra("vote", 0));
			case COMMAND_REPORT:
				return PostCommentCommand.report(callbackKey, url, intent.getStringExtra("comment_id"));
			case COMMAND_DELETE:
				return PostCommentCommand.delete(callbackKey, url, intent.getStringExtra("comment_id"));
			case COMMAND_CLEAR_CACHE:
				return new ClearCommentsCommand(callbackKey);
			default:
				return null;
		}
	}

	/**
	 * A TaskQueueService intent for the command; the caller adds the arguments.
	 */
	public static Intent buildIntent(Context context, int command, long callbackKey) {
		Intent intent = new Intent(context, TaskQueueService.class);
		intent.putExtra(KEY_COMMAND, command);
		intent.putExtra(KEY_CALLBACK, callbackKey);
		return intent;
	}

	/**
	 * Deletes every stored comment; run by ClearCacheService.
	 */
	static class ClearCommentsCommand extends Command {

		ClearCommentsCommand(long callbackKey) {
			super(COMMAND_CLEAR_CACHE, callbackKey);
		}

		@Override
		public void execute(Context context) {
			// The database is given the command's context before clearAll, so clearing does not
			// rely on another caller having set it up.
			CommentDatabase.getInstance().init(context);
			CommentDatabase.getInstance().clearAll();
			// Reports success once clearAll returns; no failure result is sent from here.
			sendResult(context, true);
		}
	}
}
