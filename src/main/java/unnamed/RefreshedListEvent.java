package unnamed;

import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;

public class RefreshedListEvent {
    /**
     * pendingItems is null unless refresh is set; callback may be null.
     */
    public CommentListItem[] items;
    public PendingCommentListItem[] pendingItems;
    public Runnable callback;
    public boolean refresh;

    public RefreshedListEvent(CommentListItem[] items, PendingCommentListItem[] pendingItems,
            Runnable callback, boolean refresh) {
        this.items = items;
        this.pendingItems = pendingItems;
        this.callback = callback;
        this.refresh = refresh;
    }
}
