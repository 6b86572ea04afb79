package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentDao;
import com.evmevo.android.comments.model.CommentDao$Properties;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.CommentListItemDao;
import com.evmevo.android.comments.model.CommentListItemDao$Properties;
import com.evmevo.android.comments.model.DaoMaster;
import com.evmevo.android.comments.model.DaoSession;
import com.evmevo.android.comments.model.ModelFactory;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItemDao;
import com.evmevo.android.comments.model.PendingCommentListItemDao$Properties;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.UserDao;
import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The comment store: comments, users, the listings (one per post url and order) and the pending
 * comments, in the comments database over one DaoSession. A listing's rows are the comments in
 * display order (each reply below its parent); LFT is the position and RGT the position of the last
 * reply below it, so the rows of a comment's replies are those with LFT in (LFT, RGT].
 */
public class CommentDatabase {

	public static final String DB_NAME = "comments-db";

	/** Pending status: waiting to be sent. */
	public static final int PENDING_QUEUED = 0;
	/** Pending status: accepted by the server; the comment row holds the server's data. */
	public static final int PENDING_SENT = 2;
	/** Pending status: the server refused it. */
	public static final int PENDING_FAILED = -1;

	/** Image size key of ApiUser.profileUrls kept as the user's profile url. */
	private static final String PROFILE_IMAGE_SIZE = "medium";

	private static final CommentDatabase instance = new CommentDatabase();

	private DaoSession session;

	public static CommentDatabase getInstance() {
		return instance;
	}

	/**
	 * Opens the database on first use; the context is the app's (AppSettings.init) unless given.
	 */
	public synchronized void init(Context context) {
		if (session == null) {
			SQLiteDatabase db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null).getWritableDatabase();
			session = new DaoMaster(db).newSession();
		}
	}

	private synchronized DaoSession getSession() {
		if (session == null) {
			init(AppSettings.getInstance().context);
		}
		return session;
	}

	private CommentDao comments() {
		return getSession().getCommentDao();
	}

	private CommentListItemDao listItems() {
		return getSession().getCommentListItemDao();
	}

	private PendingCommentListItemDao pendingItems() {
		return getSession().getPendingCommentListItemDao();
	}

	private UserDao users() {
		return getSession().getUserDao();
	}

	// ---- reading ----

	/**
	 * The id the comment system knows the signed-in user by, or null when signed out.
	 */
	public String getLoginUserId() {
		return AppSettings.getInstance().getUserId();
	}

	/**
	 * Drops every cached entity, so the next reads see the database as it is now.
	 */
	public synchronized void invalidate() {
		getSession().clearIdentityScopes();
	}

	/**
	 * Forgets all stored listings; comments and pending comments stay.
	 */
	public synchronized void clearListing() {
		listItems().deleteAll();
		invalidate();
	}

	/**
	 * Deletes everything the store holds.
	 */
	public synchronized void clearAll() {
		listItems().deleteAll();
		pendingItems().deleteAll();
		comments().deleteAll();
		users().deleteAll();
		invalidate();
	}

	public synchronized Comment getComment(String commentId) {
		if (commentId == null) {
			return null;
		}
		List<Comment> list = comments().queryBuilder().where(CommentDao$Properties.CommentId.eq(commentId)).limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The comment with this row id; null for ids below 1 (no parent).
	 */
	public synchronized Comment getComment(long rowId) {
		if (rowId <= 0) {
			return null;
		}
		return comments().load(rowId);
	}

	/**
	 * The listing's rows in display order; with afterId, only those below that comment and its
	 * replies (the next page).
	 */
	public synchronized CommentListItem[] getItems(String url, int order, String afterId) {
		if (afterId == null) {
			return toArray(listing(url, order));
		}
		CommentListItem after = findItem(url, order, afterId);
		if (after == null) {
			return new CommentListItem[0];
		}
		List<CommentListItem> list = listItems().queryBuilder()
				.where(CommentListItemDao$Properties.Url.eq(url), CommentListItemDao$Properties.SortingType.eq(order),
						CommentListItemDao$Properties.Lft.gt(after.getReplyCount()))
				.orderAsc(CommentListItemDao$Properties.Lft).list();
		return toArray(list);
	}

	/**
	 * The rows of the replies below the comment parentId, after the reply afterId and its own
	 * replies when afterId is given.
	 */
	public synchronized CommentListItem[] getSublevelItems(String url, int order, String parentId, String afterId) {
		CommentListItem parent = findItem(url, order, parentId);
		if (parent == null) {
			return new CommentListItem[0];
		}
		int from = parent.getLikeCount();
		CommentListItem after = afterId == null ? null : findItem(url, order, afterId);
		if (after != null && after.getLikeCount() > from && after.getLikeCount() <= parent.getReplyCount()) {
			from = after.getReplyCount();
		}
		List<CommentListItem> list = listItems().queryBuilder()
				.where(CommentListItemDao$Properties.Url.eq(url), CommentListItemDao$Properties.SortingType.eq(order),
						CommentListItemDao$Properties.Lft.gt(from), CommentListItemDao$Properties.Lft.le(parent.getReplyCount()))
				.orderAsc(CommentListItemDao$Properties.Lft).list();
		return toArray(list);
	}

	/**
	 * Comments written on this post that are waiting, being sent or sent but not yet listed; oldest
	 * first.
	 */
	public synchronized PendingCommentListItem[] getPendingItems(String url) {
		List<PendingCommentListItem> list = pendingItems().queryBuilder()
				.where(PendingCommentListItemDao$Properties.Url.eq(url), PendingCommentListItemDao$Properties.Status.ge(PENDING_QUEUED))
				.orderAsc(PendingCommentListItemDao$Properties.CreateTime).list();
		return list.toArray(new PendingCommentListItem[list.size()]);
	}

	public synchronized PendingCommentListItem getPendingItem(long rowId) {
		return pendingItems().load(rowId);
	}

	public synchronized User getUser(String userId) {
		if (userId == null) {
			return null;
		}
		List<User> list = users().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	private List<CommentListItem> listing(String url, int order) {
		return listItems().queryBuilder()
				.where(CommentListItemDao$Properties.Url.eq(url), CommentListItemDao$Properties.SortingType.eq(order))
				.orderAsc(CommentListItemDao$Properties.Lft).list();
	}

	private CommentListItem findItem(String url, int order, String commentId) {
		if (commentId == null) {
			return null;
		}
		List<CommentListItem> list = listItems().queryBuilder()
				.where(CommentListItemDao$Properties.Url.eq(url), CommentListItemDao$Properties.SortingType.eq(order),
						CommentListItemDao$Properties.CommentId.eq(commentId))
				.limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	private static CommentListItem[] toArray(List<CommentListItem> list) {
		return list.toArray(new CommentListItem[list.size()]);
	}

	// ---- writing what the server sent ----

	/**
	 * Stores the user, creating or updating it by its user id.
	 */
	public synchronized User saveUser(ApiUser apiUser) {
		if (apiUser == null || apiUser.userId == null) {
			return null;
		}
		User user = ModelFactory.toUser(apiUser, PROFILE_IMAGE_SIZE, getUser(apiUser.userId));
		users().insertOrReplace(user);
		return user;
	}

	/**
	 * Stores the comment (and its author) under the post url. useOpinion: take the user's vote from
	 * the server; otherwise a vote made here is kept.
	 */
	public synchronized Comment saveComment(String url, ApiComment apiComment, boolean useOpinion) {
		if (apiComment == null || apiComment.commentId == null) {
			return null;
		}
		User user = saveUser(apiComment.user);
		Comment parent = TextUtils.isEmpty(apiComment.parent) ? null : getComment(apiComment.parent);
		Comment comment = ModelFactory.toComment(apiComment, url, user, parent, getComment(apiComment.commentId), useOpinion);
		comments().insertOrReplace(comment);
		if (parent != null) {
			parent.resetChildComments();
		}
		// A comment written here that the server now lists is no longer pending.
		List<PendingCommentListItem> sent = pendingItems().queryBuilder()
				.where(PendingCommentListItemDao$Properties._commentId.eq(comment.getId()), PendingCommentListItemDao$Properties.Status.eq(PENDING_SENT))
				.list();
		if (!sent.isEmpty() && findListed(comment.getCommentId())) {
			pendingItems().deleteInTx(sent);
		}
		return comment;
	}

	private boolean findListed(String commentId) {
		return listItems().queryBuilder().where(CommentListItemDao$Properties.CommentId.eq(commentId)).count() > 0;
	}

	/**
	 * Stores a page of the listing: the comments in display order, replies right below their parent.
	 * Without afterId the listing is replaced; with it the page is added at the end.
	 */
	public synchronized void saveListing(String url, int order, ApiComment[] page, String afterId) {
		List<Comment> display = new ArrayList<Comment>();
		if (afterId != null) {
			for (CommentListItem item : listing(url, order)) {
				display.add(item.getComment());
			}
		}
		HashSet<String> seen = idsOf(display);
		for (ApiComment apiComment : page) {
			Comment comment = saveComment(url, apiComment, true);
			if (comment != null && seen.add(comment.getCommentId())) {
				display.add(comment);
			}
		}
		writeListing(url, order, display);
		markListedPendingDone(display);
	}

	/**
	 * Stores more replies of parentId: they go below the replies of it already listed, and the
	 * parent keeps the page's hasNext (whether more of its replies are left to load).
	 */
	public synchronized void saveSublevel(String url, int order, String parentId, ApiComment[] page, boolean hasNext) {
		Comment parent = getComment(parentId);
		if (parent != null) {
			parent.setHasNext(hasNext);
			comments().update(parent);
		}
		List<Comment> display = new ArrayList<Comment>();
		for (CommentListItem item : listing(url, order)) {
			display.add(item.getComment());
		}
		HashSet<String> seen = idsOf(display);
		int insertAt = display.size();
		for (int i = 0; i < display.size(); i++) {
			Comment c = display.get(i);
			if (c != null && parentId != null && parentId.equals(c.getCommentId())) {
				// After the parent and everything deeper that follows it.
				int level = level(c);
				insertAt = i + 1;
				while (insertAt < display.size() && level(display.get(insertAt)) > level) {
					insertAt++;
				}
				break;
			}
		}
		for (ApiComment apiComment : page) {
			Comment comment = saveComment(url, apiComment, true);
			if (comment != null && seen.add(comment.getCommentId())) {
				display.add(insertAt++, comment);
			}
		}
		writeListing(url, order, display);
		markListedPendingDone(display);
	}

	/**
	 * Stores fresh data of listed comments; ids the server no longer returns are deleted, and so
	 * removed from every listing.
	 */
	public synchronized void saveUpdates(String url, String[] requestedIds, ApiComment[] found) {
		HashSet<String> foundIds = new HashSet<String>();
		for (ApiComment apiComment : found) {
			Comment comment = saveComment(url, apiComment, false);
			if (comment != null) {
				foundIds.add(comment.getCommentId());
			}
		}
		for (String id : requestedIds) {
			if (!foundIds.contains(id)) {
				deleteComment(id);
			}
		}
		invalidate();
	}

	/**
	 * Removes the comment, its listing rows and the replies listed below it.
	 */
	public synchronized void deleteComment(String commentId) {
		Comment comment = getComment(commentId);
		if (comment == null) {
			return;
		}
		List<CommentListItem> rows = listItems().queryBuilder().where(CommentListItemDao$Properties.CommentId.eq(commentId)).list();
		for (CommentListItem row : rows) {
			List<CommentListItem> below = listItems().queryBuilder()
					.where(CommentListItemDao$Properties.Url.eq(row.getText()), CommentListItemDao$Properties.SortingType.eq(row.getSortOrder()),
							CommentListItemDao$Properties.Lft.ge(row.getLikeCount()), CommentListItemDao$Properties.Lft.le(row.getReplyCount()))
					.list();
			listItems().deleteInTx(below);
		}
		List<PendingCommentListItem> pending = pendingItems().queryBuilder()
				.where(PendingCommentListItemDao$Properties._commentId.eq(comment.getId())).list();
		pendingItems().deleteInTx(pending);
		Comment parent = comment.getParentRowId() == null ? null : comments().load(comment.getParentRowId());
		comments().delete(comment);
		if (parent != null) {
			parent.resetChildComments();
		}
	}

	/**
	 * Saves a vote made here: 1 like, -1 dislike, 0 none. The counts follow the change.
	 */
	public synchronized Comment saveVote(String commentId, int vote) {
		Comment comment = getComment(commentId);
		if (comment == null) {
			return null;
		}
		int old = comment.getIsLike() == null ? 0 : comment.getIsLike();
		if (old != vote) {
			int likes = comment.getLikeCount() == null ? 0 : comment.getLikeCount();
			int dislikes = comment.getDislikeCount() == null ? 0 : comment.getDislikeCount();
			likes += (vote == 1 ? 1 : 0) - (old == 1 ? 1 : 0);
			dislikes += (vote == -1 ? 1 : 0) - (old == -1 ? 1 : 0);
			comment.setLikeCount(Math.max(0, likes));
			comment.setDislikeCount(Math.max(0, dislikes));
			comment.setIsLike(vote);
		}
		comments().update(comment);
		return comment;
	}

	private void writeListing(String url, int order, List<Comment> display) {
		List<CommentListItem> old = listing(url, order);
		listItems().deleteInTx(old);
		List<CommentListItem> rows = new ArrayList<CommentListItem>();
		int n = display.size();
		for (int i = 0; i < n; i++) {
			Comment comment = display.get(i);
			if (comment == null) {
				continue;
			}
			int level = level(comment);
			int last = i;
			while (last + 1 < n && level(display.get(last + 1)) > level) {
				last++;
			}
			// Positions start at 1; the order key keeps the position as sortable text.
			String orderKey = String.format("%08d", i + 1);
			rows.add(ModelFactory.toCommentListItem(comment, orderKey, order, null, i + 1, last + 1));
		}
		for (CommentListItem row : rows) {
			// toCommentListItem takes the url from the comment; the listing is keyed by the post url.
			row.setText(url);
		}
		listItems().insertInTx(rows);
	}

	private void markListedPendingDone(List<Comment> display) {
		for (Comment comment : display) {
			if (comment == null) {
				continue;
			}
			List<PendingCommentListItem> sent = pendingItems().queryBuilder()
					.where(PendingCommentListItemDao$Properties._commentId.eq(comment.getId()), PendingCommentListItemDao$Properties.Status.eq(PENDING_SENT))
					.list();
			pendingItems().deleteInTx(sent);
		}
	}

	private static int level(Comment comment) {
		Integer level = comment == null ? null : comment.getNestingLevel();
		return level == null ? 1 : level;
	}

	private static HashSet<String> idsOf(List<Comment> comments) {
		HashSet<String> ids = new HashSet<String>();
		for (Comment c : comments) {
			if (c != null && c.getCommentId() != null) {
				ids.add(c.getCommentId());
			}
		}
		return ids;
	}

	// ---- pending comments ----

	/**
	 * Stores a comment written here and queues it: a reply goes below its parent (parentRowId), a
	 * comment with parentRowId below 1 at the top.
	 */
	public synchronized PendingCommentListItem createPendingComment(String url, int order, long parentRowId, String text,
			boolean secret, String opClientId, String opSignature) {
		Comment parent = getComment(parentRowId);

		Comment comment = new Comment();
		comment.setUrl(url);
		comment.setCommentText(TextUtils.htmlEncode(text));
		comment.setNestingLevel(parent == null ? 1 : level(parent) + 1);
		comment.setStatus(0);
		comment.setTimestamp((int) (System.currentTimeMillis() / 1000));
		comment.setLikeCount(0);
		comment.setDislikeCount(0);
		comment.setIsLike(0);
		comment.setChildrenTotal(0);
		comment.setIsAnonymous(secret);
		comment.setIsCollapsed(false);
		comment.setHasNext(false);
		comment.setType(0);
		comment.setIsUrl(0);
		comment.setParentComment(parent);
		comment.setParentCommentId(parent == null ? null : parent.getCommentId());
		comment.setOpClientId(opClientId);
		comment.setOpSignature(opSignature);
		comment.setUser(currentUser());
		comments().insert(comment);

		PendingCommentListItem item = ModelFactory.toPendingCommentListItem(comment, null, order,
				parent == null ? 0 : parent.getId(), PENDING_QUEUED, null);
		item.setOpClientId(opClientId);
		item.setOpSignature(opSignature);
		pendingItems().insert(item);
		return item;
	}

	/**
	 * The signed-in user's row, made from the account id when it is not stored yet.
	 */
	private User currentUser() {
		String userId = getLoginUserId();
		if (userId == null) {
			return null;
		}
		User user = getUser(userId);
		if (user == null) {
			user = new User();
			// Name and avatar come with the server's copy of the comment (or fetchUser).
			user.setUserId(userId);
			users().insert(user);
		}
		return user;
	}

	/**
	 * The server accepted the pending comment: its row takes the server's data and the item is
	 * marked sent, so it stays shown until the listing holds it.
	 */
	public synchronized void markPendingSent(PendingCommentListItem item, ApiComment apiComment) {
		Comment comment = item.getComment();
		if (comment != null && apiComment != null) {
			User user = saveUser(apiComment.user);
			Comment parent = comment.getParentRowId() == null ? null : comments().load(comment.getParentRowId());
			ModelFactory.toComment(apiComment, comment.getUrl(), user != null ? user : comment.getUser(), parent, comment, true);
			comments().update(comment);
			if (parent != null) {
				parent.resetChildComments();
			}
		}
		item.setStatus(PENDING_SENT);
		pendingItems().update(item);
	}

	public synchronized void markPendingFailed(PendingCommentListItem item) {
		item.setStatus(PENDING_FAILED);
		pendingItems().update(item);
	}
}
