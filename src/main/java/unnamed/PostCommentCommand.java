/*
 * Sends one comment write to the server and reports how it went. Each factory sets only the fields
 * its command needs, and execute dispatches on the command. A vote stores the comment the server
 * returns and announces the changed id. A report or delete removes the local copy on success, and
 * its result carries comment_id. A post reads the pending item, builds the form, marks the item
 * sent or failed, posts the matching event, and its result carries pending_id.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.otto.AddCommentFailedEvent;
import com.evmevo.android.comments.otto.AddCommentQuotaExceededEvent;
import com.evmevo.android.comments.otto.CommentDataUpdatedEvent;
import com.evmevo.android.comments.otto.WrittenTopCommentEvent;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Writes to the server: posts a pending comment, or votes on, reports or deletes a comment. Posting
 * updates the pending item (sent or failed) and broadcasts command 110, on which listings refresh
 * their pending items.
 */
public class PostCommentCommand extends Command {

	/**
	 * Set only by post; for the other commands it stays 0.
	 */
	private long pendingId;
	private String url;
	private String commentId;
	private int vote;

	/**
	 * Private, so every instance comes from one of the four factories, and fields that command
	 * does not use stay unset.
	 */
	private PostCommentCommand(int command, long callbackKey) {
		super(command, callbackKey);
	}

	public static PostCommentCommand post(long callbackKey, long pendingId) {
		PostCommentCommand c = new PostCommentCommand(IntentParser.COMMAND_POST, callbackKey);
		c.pendingId = pendingId;
		return c;
	}

	public static PostCommentCommand vote(long callbackKey, String commentId, int vote) {
		PostCommentCommand c = new PostCommentCommand(IntentParser.COMMAND_VOTE, callbackKey);
		c.commentId = commentId;
		c.vote = vote;
		return c;
	}

	public static PostCommentCommand report(long callbackKey, String url, String commentId) {
		PostCommentCommand c = new PostCommentCommand(IntentParser.COMMAND_REPORT, callbackKey);
		c.url = url;
		c.commentId = commentId;
		return c;
	}

	public static PostCommentCommand delete(long callbackKey, String url, String commentId) {
		PostCommentCommand c = new PostCommentCommand(IntentParser.COMMAND_DELETE, callbackKey);
		c.url = url;
		c.commentId = commentId;
		return c;
	}

	@Override
	public void execute(Context context) {
		// Runs before the switch, so every branch, postComment included, works on a store set up
		// with this context.
		CommentDatabase.getInstance().init(context);
		switch (command) {
			case IntentParser.COMMAND_POST:
				postComment(context);
				break;
			case IntentParser.COMMAND_VOTE: {
				HashMap<String, String> form = new HashMap<String, String>();
				form.put("id", commentId);
				form.put("vote", String.valueOf(vote));
				JsonObject answer = read(applyHeaders(HttpRequest.post(url("/v2/comment-vote"))).form(form));
				boolean success = isSuccess(answer);
				// Null when the answer failed or holds no comments, so the local copy changes only
				// when the server returns a comment.
				ApiComment updated = firstComment(answer);
				if (updated != null) {
					// The server's counts, with the vote made here.
					Comment comment = CommentDatabase.getInstance().getComment(commentId);
					if (comment != null) {
						// The vote form carries no url, so the stored comment's own url is used to
						// save the server's copy.
						CommentDatabase.getInstance().saveComment(comment.getUrl(), updated, true);
						ArrayList<String> ids = new ArrayList<String>();
						ids.add(commentId);
						CommentManager.postOnMain(new CommentDataUpdatedEvent(ids));
					}
				}
				sendResult(context, success);
				break;
			}
			case IntentParser.COMMAND_REPORT:
			case IntentParser.COMMAND_DELETE: {
				HashMap<String, String> form = new HashMap<String, String>();
				form.put("id", commentId);
				// With a null url the form carries only the id.
				if (url != null) {
					form.put("url", url);
				}
				// Only report and delete reach this case, so anything that is not a report goes to
				// the delete path.
				String path = command == IntentParser.COMMAND_REPORT ? "/v2/comment-report" : "/v2/comment-delete";
				JsonObject answer = read(applyHeaders(HttpRequest.post(url(path))).form(form));
				boolean success = isSuccess(answer);
				if (success) {
					// Reported comments are hidden from the reporter, deleted ones from everyone.
					CommentDatabase.getInstance().deleteComment(commentId);
				}
				Intent result = createResult(context, success);
				result.putExtra("comment_id", commentId);
				sendResult(context, result);
				break;
			}
			default:
				break;
		}
	}

	private void postComment(Context context) {
		CommentDatabase store = CommentDatabase.getInstance();
		PendingCommentListItem item = store.getPendingItem(pendingId);
		Comment comment = item == null ? null : item.getComment();
		if (comment == null) {
			sendResult(context, false);
			return;
		}
		// The parent is looked up by its local row id. A missing parent, or one without a server
		// id, sends parent as an empty string.
		Comment parent = comment.getParentRowId() == null ? null : store.getComment(comment.getParentRowId());

		HashMap<String, String> form = new HashMap<String, String>();
		form.put("url", comment.getUrl());
		// The stored text is HTML; Html.fromHtml turns it into plain text for the form.
		form.put("text", android.text.Html.fromHtml(comment.getCommentText()).toString());
		form.put("parent", parent == null || parent.getCommentId() == null ? "" : parent.getCommentId());
		// A null anonymity flag is sent as "0".
		form.put("isAnonymous", Boolean.TRUE.equals(comment.getIsAnonymous()) ? "1" : "0");
		if (item.getOpClientId() != null) {
			form.put("opClientId", item.getOpClientId());
		}
		if (item.getOpSignature() != null) {
			form.put("opSignature", item.getOpSignature());
		}
		JsonObject answer = read(applyHeaders(HttpRequest.post(url("/v2/comment-add"))).form(form));

		if (isSuccess(answer)) {
			store.markPendingSent(item, firstComment(answer));
			// A parent row that exists but has no server id is not null here, so it fires no
			// top-comment event.
			if (parent == null) {
				// Listings of this post and order fetch the update that lists it.
				CommentManager.postOnMain(new WrittenTopCommentEvent(comment.getUrl(), item.getSortingType() == null ? 1 : item.getSortingType()));
			}
		} else {
			store.markPendingFailed(item);
			JsonObject payload = payload(answer);
			// The quota event needs status "quota" and a payload object. Otherwise the generic
			// failure event is posted.
			if (answer != null && "quota".equals(answer.get("status").getAsString()) && payload != null) {
				CommentManager.setQuotaErrorMessage(error(answer));
				CommentManager.postOnMain(new AddCommentQuotaExceededEvent(intOf(payload, "count"), intOf(payload, "limit")));
			} else {
				CommentManager.postOnMain(new AddCommentFailedEvent());
			}
		}
		// The result's success flag comes from the same answer, checked again.
		Intent result = createResult(context, isSuccess(answer));
		result.putExtra("pending_id", pendingId);
		sendResult(context, result);
	}

	/**
	 * Parses the whole answer with parser 2 as an ApiCommentList and returns the first comment. A
	 * failed answer skips parsing.
	 */
	private static ApiComment firstComment(JsonObject answer) {
		if (!isSuccess(answer)) {
			return null;
		}
		ApiCommentList list = GsonProvider.getParser(2).fromJson(answer, ApiCommentList.class);
		if (list == null || list.payload == null || list.payload.comments == null || list.payload.comments.length == 0) {
			return null;
		}
		return list.payload.comments[0];
	}

	private static String error(JsonObject answer) {
		JsonElement error = answer.get("error");
		return error == null || error.isJsonNull() ? null : error.getAsString();
	}

	/**
	 * A missing or JSON-null key gives 0. For example, a payload of {"count":3} yields count 3 and
	 * limit 0.
	 */
	private static int intOf(JsonObject object, String key) {
		JsonElement e = object.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}
}
