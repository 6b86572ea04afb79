/*
 * Static helpers behind the listing's comment actions, each finding the screen's CommentManager by
 * key at call time. Votes are saved to CommentDatabase first and then sent through the manager's
 * api. Report and delete wait for a confirm dialog, then call the api and post an event on the
 * bus. canDelete and buildShareText only read the stored comment. When no manager is attached
 * under the key, the server call is skipped, but the local save or event still happens.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.otto.DeleteCommentEvent;
import com.evmevo.android.comments.otto.ReportCommentEvent;
import com.evmevo.android.comments.ui.fragment.dialog.DeleteConfirmDialogFragment;
import com.evmevo.android.comments.ui.fragment.dialog.ReportConfirmDialogFragment;

import java.util.List;

/**
 * The comment actions of the listing. key is the listing's CommentManager key (getKey()); the
 * server calls go through that manager while it is attached.
 */
public class CommentActions {

	public static void likeComment(String key, String commentId) {
		vote(key, commentId, 1);
	}

	public static void dislikeComment(String key, String commentId) {
		vote(key, commentId, -1);
	}

	public static void unvoteComment(String key, String commentId) {
		vote(key, commentId, 0);
	}

	/**
	 * Stores the vote at once, then sends it.
	 */
	private static void vote(String key, String commentId, int vote) {
		// Saving first lets the counts update even when no manager is attached; for example, going
		// from like (1) to dislike (-1) takes one from likes and adds one to dislikes.
		CommentDatabase.getInstance().saveVote(commentId, vote);
		CommentManager manager = CommentManager.get(key);
		if (manager != null) {
			manager.getApi().vote(commentId, vote, null);
		}
	}

	public static void showReportConfirm(Activity activity, FragmentManager fragmentManager, final String key, final String url,
			final String commentId) {
		ReportConfirmDialogFragment dialog = ReportConfirmDialogFragment.newInstance(commentId);
		dialog.setListener(new ConfirmListener() {
			@Override
			public void onConfirm() {
				// The lookup runs when the user confirms, so a manager that detached while the
				// dialog was open yields null and no request is queued.
				CommentManager manager = CommentManager.get(key);
				if (manager != null) {
					manager.getApi().report(url, commentId, null);
				}
				// The listing drops the comment right away.
				EventBus.getDefaultBus().post(new ReportCommentEvent(commentId));
			}
		});
		dialog.show(fragmentManager, "report_confirm");
	}

	public static void showDeleteConfirm(Activity activity, FragmentManager fragmentManager, final String key, final String url,
			final String commentId) {
		DeleteConfirmDialogFragment dialog = DeleteConfirmDialogFragment.newInstance(commentId);
		dialog.setListener(new ConfirmListener() {
			@Override
			public void onConfirm() {
				CommentManager manager = CommentManager.get(key);
				if (manager != null) {
					manager.getApi().delete(url, commentId, null);
				}
				// Posted even without a manager, so the comment leaves the listing whether or not
				// the server was told.
				EventBus.getDefaultBus().post(new DeleteCommentEvent(commentId));
			}
		});
		dialog.show(fragmentManager, "delete_confirm");
	}

	/**
	 * A comment that has replies can't be deleted.
	 */
	public static boolean canDelete(String commentId) {
		Comment comment = CommentDatabase.getInstance().getComment(commentId);
		if (comment == null) {
			return false;
		}
		// The server's reply total is checked as well as the loaded children, since a comment may
		// have replies that were never loaded here.
		if (comment.getChildrenTotal() != null && comment.getChildrenTotal() > 0) {
			return false;
		}
		List<Comment> children = comment.getChildComments();
		return children == null || children.isEmpty();
	}

	/**
	 * The comment's text followed by its link (the post's when it has none of its own).
	 */
	public static String buildShareText(String commentId) {
		Comment comment = CommentDatabase.getInstance().getComment(commentId);
		if (comment == null) {
			return "";
		}
		// Html.fromHtml drops the stored markup; a null text becomes "".
		String text = comment.getCommentText() == null ? "" : Html.fromHtml(comment.getCommentText()).toString().trim();
		String link = TextUtils.isEmpty(comment.getPermalink()) ? comment.getUrl() : comment.getPermalink();
		if (TextUtils.isEmpty(link)) {
			return text;
		}
		// With text "Nice" and a link, the result is "Nice " followed by the link; with empty
		// text, only the link.
		return TextUtils.isEmpty(text) ? link : text + " " + link;
	}
}
