/*
 * One command class covers five kinds of read. Each static factory picks the command code and sets
 * only the fields that read needs. execute builds the request url from those fields and runs the
 * request through readList or, for a user, reads the JSON directly. Then it writes what came back
 * to CommentDatabase and builds the result intent with the extras for that command. sendResult
 * runs last, so the store is always updated before anyone hears of the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiUser;
import com.evmevo.android.comments.otto.CommentDataUpdatedEvent;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads from the server: a listing page, more replies, fresh data of listed comments, the state of
 * processing comments, or a user. The answer is stored before the result is broadcast; a listing
 * result carries "has_next".
 */
public class FetchCommentsCommand extends Command {

	/** Comments of one listing page. */
	static final int PAGE_SIZE = 20;

	/**
	 * Which of these are set depends on the factory used; the others stay null, and order stays 0.
	 */
	private String url;
	private int order;
	private String highlightId;
	private String afterId;
	private String parentId;
	private String ids;
	private String userId;

	/**
	 * Private, so commands are made only through the factories below, which keep the command code
	 * and its fields consistent.
	 */
	private FetchCommentsCommand(int command, long callbackKey) {
		super(command, callbackKey);
	}

	public static FetchCommentsCommand list(long callbackKey, String url, int order, String highlightId, String afterId) {
		FetchCommentsCommand c = new FetchCommentsCommand(IntentParser.COMMAND_FETCH_LIST, callbackKey);
		c.url = url;
		c.order = order;
		c.highlightId = highlightId;
		c.afterId = afterId;
		return c;
	}

	public static FetchCommentsCommand sublevel(long callbackKey, String url, int order, String parentId, String afterId) {
		FetchCommentsCommand c = new FetchCommentsCommand(IntentParser.COMMAND_FETCH_SUBLEVEL, callbackKey);
		c.url = url;
		c.order = order;
		c.parentId = parentId;
		c.afterId = afterId;
		return c;
	}

	public static FetchCommentsCommand update(long callbackKey, String url, String ids) {
		FetchCommentsCommand c = new FetchCommentsCommand(IntentParser.COMMAND_UPDATE, callbackKey);
		c.url = url;
		c.ids = ids;
		return c;
	}

	/**
	 * url stays null here, so the status request carries no url parameter and the stored comment's
	 * own url is used when saving.
	 */
	public static FetchCommentsCommand status(long callbackKey, String ids) {
		FetchCommentsCommand c = new FetchCommentsCommand(IntentParser.COMMAND_PENDING_STATUS, callbackKey);
		c.ids = ids;
		return c;
	}

	public static FetchCommentsCommand user(long callbackKey, String userId) {
		FetchCommentsCommand c = new FetchCommentsCommand(IntentParser.COMMAND_FETCH_USER, callbackKey);
		c.userId = userId;
		return c;
	}

	/**
	 * 1 is hot, 2 fresh.
	 */
	static String orderName(int order) {
		// Any value other than 2, for example 0 or 3, maps to "hot".
		return order == 2 ? "fresh" : "hot";
	}

	@Override
	public void execute(Context context) {
		// The store is given the context before it is fetched and used below.
		CommentDatabase.getInstance().init(context);
		CommentDatabase store = CommentDatabase.getInstance();
		Intent result;
		switch (command) {
			case IntentParser.COMMAND_FETCH_LIST: {
				Uri.Builder uri = Uri.parse(url("/v2/comment-list")).buildUpon()
						.appendQueryParameter("url", url)
						.appendQueryParameter("order", orderName(order))
						.appendQueryParameter("count", String.valueOf(PAGE_SIZE));
				if (afterId != null) {
					uri.appendQueryParameter("after", afterId);
				}
				if (highlightId != null) {
					uri.appendQueryParameter("highlight", highlightId);
				}
				ApiCommentList.Payload payload = readList(HttpRequest.get(uri.build().toString()));
				if (payload != null) {
					// Nothing is saved when the read fails; afterId is passed through as is, null
					// for a request sent without "after".
					store.saveListing(url, order, payload.comments, afterId);
				}
				result = createResult(context, payload != null);
				// has_next is true when the read failed (payload null), so a failed page gives
				// success false and has_next true.
				result.putExtra("has_next", payload == null || payload.hasNext);
				break;
			}
			case IntentParser.COMMAND_FETCH_SUBLEVEL: {
				Uri.Builder uri = Uri.parse(url("/v2/comment-sublevel")).buildUpon()
						.appendQueryParameter("url", url)
						.appendQueryParameter("order", orderName(order))
						.appendQueryParameter("parent", parentId == null ? "" : parentId);
				if (afterId != null) {
					uri.appendQueryParameter("after", afterId);
				}
				ApiCommentList.Payload payload = readList(HttpRequest.get(uri.build().toString()));
				if (payload != null) {
					store.saveSublevel(url, order, parentId, payload.comments, payload.hasNext);
				}
				result = createResult(context, payload != null);
				result.putExtra("has_next", payload == null || payload.hasNext);
				break;
			}
			case IntentParser.COMMAND_UPDATE:
			case IntentParser.COMMAND_PENDING_STATUS: {
				// For example, "a,b" gives ["a","b"], while null or "" gives an empty array and an
				// empty "ids" parameter.
				String[] requested = ids == null || ids.length() == 0 ? new String[0] : ids.split(",");
				String path = command == IntentParser.COMMAND_UPDATE ? "/v2/comment-update" : "/v2/comment-status";
				Uri.Builder uri = Uri.parse(url(path)).buildUpon().appendQueryParameter("ids", ids == null ? "" : ids);
				if (url != null) {
					uri.appendQueryParameter("url", url);
				}
				ApiCommentList.Payload payload = readList(HttpRequest.get(uri.build().toString()));
				ArrayList<String> changed = new ArrayList<String>();
				if (payload != null) {
					if (command == IntentParser.COMMAND_UPDATE) {
						store.saveUpdates(url, requested, payload.comments);
						// For an update, every requested id is reported as changed, not only the
						// ones returned. Requesting "a,b" when the server returns only a still
						// gives comment_ids [a, b].
						changed.addAll(Arrays.asList(requested));
					} else {
						// Only comments already in the store are saved and reported; returned ids
						// that the store does not know are skipped.
						for (ApiComment apiComment : payload.comments) {
							Comment comment = store.getComment(apiComment.commentId);
							if (comment != null) {
								store.saveComment(comment.getUrl(), apiComment, false);
								changed.add(apiComment.commentId);
							}
						}
						// Only the status read posts this event, and it does so before the result
						// intent is sent.
						CommentManager.postOnMain(new CommentDataUpdatedEvent(changed));
					}
				}
				result = createResult(context, payload != null);
				// A failed read sends an empty id list.
				result.putStringArrayListExtra("comment_ids", changed);
				break;
			}
			case IntentParser.COMMAND_FETCH_USER: {
				Uri uri = Uri.parse(url("/v2/comment-user")).buildUpon().appendQueryParameter("userId", userId == null ? "" : userId).build();
				// The user answer holds a single object under "user", not a comment list, so it is
				// read directly instead of through readList.
				JsonObject answer = read(applyHeaders(HttpRequest.get(uri.toString())));
				JsonObject payload = isSuccess(answer) ? payload(answer) : null;
				JsonElement user = payload == null ? null : payload.get("user");
				if (user != null && user.isJsonObject()) {
					store.saveUser(parser().fromJson(user, ApiUser.class));
				}
				// Success checks only that user is non-null. A "user" that is present but not an
				// object, such as JSON null (which Gson keeps as JsonNull), is not saved yet still
				// counts as success.
				result = createResult(context, user != null);
				result.putExtra("user_id", userId);
				break;
			}
			default:
				// An unknown command code returns here without sending any result.
				return;
		}
		sendResult(context, result);
	}

	private static Gson parser() {
		// Type 2 holds the comment api deserializers.
		return GsonProvider.getParser(2);
	}

	/**
	 * The payload of a list answer, or null on failure.
	 */
	private static ApiCommentList.Payload readList(HttpRequest request) {
		JsonObject answer = read(applyHeaders(request));
		if (!isSuccess(answer)) {
			return null;
		}
		ApiCommentList list = parser().fromJson(answer, ApiCommentList.class);
		if (list == null || list.payload == null) {
			return null;
		}
		// A missing comments array becomes an empty one, so callers such as the status loop can
		// iterate payload.comments without a null check.
		if (list.payload.comments == null) {
			list.payload.comments = new ApiComment[0];
		}
		return list.payload;
	}
}
