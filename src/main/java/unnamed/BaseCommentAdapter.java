package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import java.util.ArrayList;

/**
 * Adapter over the listing's comment wrappers. Row actions change the shown comment at once (votes)
 * and are passed on to the CommentListener, which runs them; subclasses build the rows.
 */
public abstract class BaseCommentAdapter extends BaseAdapter {

	/**
	 * Time texts ("5m") and finished highlights are redrawn this often while registered.
	 */
	private static final long REFRESH_INTERVAL = 60 * 1000;

	private final ArrayList<CommentWrapper> items;
	private CommentListener listener;
	private CommentTheme theme;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean registered;

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (registered) {
				notifyDataSetChanged();
				handler.postDelayed(this, REFRESH_INTERVAL);
			}
		}
	};

	public BaseCommentAdapter(ArrayList<CommentWrapper> items) {
		this.items = items;
	}

	public abstract View getView(int position, View convertView, ViewGroup parent, Object item);

	public abstract void applyTheme(CommentTheme theme, View convertView, CommentWrapper commentData, Context context);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent, getItem(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CommentWrapper getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The stored list row of the comment that the item replies to (the nearest shallower row above
	 * it): the one holding the thread's children and has-more flag. Null for a top-level comment.
	 */
	public CommentListItem getListItem(int position) {
		if (position < 0 || position >= items.size()) {
			return null;
		}
		for (int i = position - 1; i >= 0; i--) {
			if (items.get(i).getLevel() < items.get(position).getLevel()) {
				return items.get(i).getCommentListItem();
			}
		}
		return null;
	}

	public void setListener(CommentListener listener) {
		this.listener = listener;
	}

	public CommentTheme getTheme() {
		return theme;
	}

	public void setTheme(CommentTheme theme) {
		this.theme = theme;
		notifyDataSetChanged();
	}

	/**
	 * Starts the periodic redraw; paired with unregister (onStart/onStop).
	 */
	public void register() {
		if (!registered) {
			registered = true;
			handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
		}
	}

	public void unregister() {
		registered = false;
		handler.removeCallbacks(refreshRunnable);
	}

	/**
	 * The id to load the next page after: the last listed top-level comment that is not pending, or
	 * null when there is none.
	 */
	public String getNextCursor() {
		for (int i = items.size() - 1; i >= 0; i--) {
			CommentWrapper wrapper = items.get(i);
			if (wrapper != null && !wrapper.isPending() && wrapper.isTopLevel() && wrapper.getCommentId() != null) {
				return wrapper.getCommentId();
			}
		}
		return null;
	}

	/**
	 * Called when a row leaves the screen: stops its animation and pending highlight.
	 */
	public void recycleView(View view) {
		if (view == null || !(view.getTag() instanceof ViewHolder)) {
			return;
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder.throbber != null) {
			holder.throbber.clearAnimation();
		}
		if (holder.highlightRunnable != null && holder.dataView != null) {
			holder.dataView.removeCallbacks(holder.highlightRunnable);
			holder.highlightRunnable = null;
		}
	}

	protected void bindLabel(Context context, TextView labelView, String label, boolean show) {
		if (labelView == null) {
			return;
		}
		labelView.setText(label);
		labelView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows likes minus dislikes, coloured by its sign.
	 */
	protected void bindLikeCount(Context context, TextView likeCountView, CommentWrapper commentData) {
		int score = getScore(commentData);
		likeCountView.setText(String.valueOf(score));
		int color;
		if (score > 0) {
			color = ResColor.like_positive_text_color;
		} else if (score < 0) {
			color = ResColor.like_negative_text_color;
		} else {
			color = ResColor.like_zero_text_color;
		}
		likeCountView.setTextColor(context.getResources().getColor(color));
	}

	private static int getScore(CommentWrapper commentData) {
		Comment comment = commentData.getComment();
		Integer dislikes = comment == null ? null : comment.getDislikeCount();
		return commentData.getLikeCount() - (dislikes == null ? 0 : dislikes);
	}

	public void likeComment(int position, String commentId, CommentWrapper commentData) {
		applyVote(commentData, 1);
		if (listener != null) {
			listener.onLike(position, commentId);
		}
	}

	public void dislikeComment(int position, String commentId, CommentWrapper commentData) {
		applyVote(commentData, -1);
		if (listener != null) {
			listener.onDislike(position, commentId);
		}
	}

	public void removeLike(int position, String commentId, CommentWrapper commentData) {
		applyVote(commentData, 0);
		if (listener != null) {
			listener.onUnvote(position, commentId);
		}
	}

	/**
	 * Moves the comment's own vote to newVote (1 like, -1 dislike, 0 none) and adjusts the counts,
	 * so the row shows it before the server answers.
	 */
	static void applyVote(CommentWrapper commentData, int newVote) {
		Comment comment = commentData == null ? null : commentData.getComment();
		if (comment == null) {
			return;
		}
		int oldVote = comment.getIsLike() == null ? 0 : comment.getIsLike();
		if (oldVote == newVote) {
			return;
		}
		int likes = comment.getLikeCount() == null ? 0 : comment.getLikeCount();
		int dislikes = comment.getDislikeCount() == null ? 0 : comment.getDislikeCount();
		if (oldVote == 1) {
			likes--;
		} else if (oldVote == -1) {
			dislikes--;
		}
		if (newVote == 1) {
			likes++;
		} else if (newVote == -1) {
			dislikes++;
		}
		comment.setLikeCount(Math.max(0, likes));
		comment.setDislikeCount(Math.max(0, dislikes));
		comment.setIsLike(newVote);
	}

	public void replyToComment(int position, long commentRowId, String prefill) {
		if (listener != null) {
			listener.onIdAndText(position, commentRowId, prefill);
		}
	}

	public void showCommentOptions(int position, String commentId, String authorName) {
		if (listener != null) {
			listener.onMoreAction(position, commentId, authorName);
		}
	}

	public void openUserProfile(String userName) {
		if (listener != null) {
			listener.onStatus(userName);
		}
	}

	public void openMention(String mentionedName, String mentionedAccountId) {
		if (listener != null) {
			listener.onPair(mentionedName, mentionedAccountId);
		}
	}

	public void openAvatar(String authorName) {
		if (listener != null) {
			listener.onError(authorName);
		}
	}
}
