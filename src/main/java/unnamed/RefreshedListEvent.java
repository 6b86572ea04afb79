package unnamed;

import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;

/**
 * The listing's rows read from the store off the UI thread, handed back to the listing through the
 * bus. pendingItems is null unless refresh is set; callback runs after the rows are shown.
 */
public class RefreshedListEvent {

	public final CommentListItem[] items;
	public final PendingCommentListItem[] pendingItems;
	public final Runnable callback;
	public final boolean refresh;

	public RefreshedListEvent(CommentListItem[] items, PendingCommentListItem[] pendingItems, Runnable callback, boolean refresh) {
		this.items = items;
		this.pendingItems = pendingItems;
		this.callback = callback;
		this.refresh = refresh;
	}
}
