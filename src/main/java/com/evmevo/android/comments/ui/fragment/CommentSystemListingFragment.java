/*
 * Comment listing screen that builds a comment adapter wrapped by a paging loader and requests
 * more comments as the user scrolls toward the end. The fields adapter2 and loader are set only by
 * createAdapter, so the lifecycle and scroll callbacks that use them assume it has already run.
 * Row callbacks go through CommentListenerImpl and dropdown delete or report choices through
 * MoreActionListenerImpl, both holding this fragment. Profile, copy and share choices arrive as
 * bus events handled by the subscriber methods here, which forward a status or copy text to the
 * clipboard and show a toast.
 */
package com.evmevo.android.comments.ui.fragment;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.CopyCommentEvent;
import com.evmevo.android.comments.otto.GoToProfileEvent;
import com.evmevo.android.comments.otto.ShareCommentEvent;

import java.util.ArrayList;

import unnamed.CommentDatabase;
import unnamed.CommentActions;
import unnamed.CommentListAdapter;
import unnamed.CommentListener;
import unnamed.CommentLoader;
import unnamed.IntentCallback;
import unnamed.Subscribe;
import unnamed.MoreActionListener;
import unnamed.StringIds3;

public class CommentSystemListingFragment extends AbstractCommentSystemListingFragment implements AbsListView.RecyclerListener {

    /**
     * Set together with loader in createAdapter; the loader wraps this adapter and is what the
     * list is given to display.
     */
    CommentListAdapter adapter2;
    CommentLoader loader;

    /**
     * Time of the last load trigger in milliseconds; starting at 0 means the first near-end check
     * always passes the 3 second throttle.
     */
    private long lastLoadTime = 0;

    /**
     * Package-visible so CommentListenerImpl can hand it to the dropdown dialogs it opens.
     */
    MoreActionListener actionListener = new MoreActionListenerImpl(this);
    private CommentListener commentListener = new CommentListenerImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable by default
        loader.setEnabled(true);
    }

    @Override
    protected void onListViewReady(View root) {
        super.onListViewReady(root);

        // Row callbacks start only once the list view exists; onPostDestroyView detaches them
        // again.
        adapter2.setListener(commentListener);
    }

    @Override
    protected void onPostDestroyView() {
        super.onPostDestroyView();

        if (adapter2 != null) {
            // The null check covers a view torn down before createAdapter assigned the adapter.
            adapter2.setListener(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so the adapter stays registered only while the
        // fragment is started.
        adapter2.register();
    }

    @Override
    public void onStop() {
        super.onStop();

        adapter2.unregister();
    }

    @Override
    public BaseAdapter createAdapter(ArrayList<CommentWrapper> comments) {
        // The adapter must exist first because the loader is built around it; the loader, not the
        // plain adapter, is returned to the superclass as the list's adapter.
        adapter2 = createCommentAdapter(comments);
        loader = createLoader(adapter2);

        return loader;
    }

    /**
     * Subclasses can override this factory and createLoader to supply their own adapter or loader.
     */
    protected CommentListAdapter createCommentAdapter(ArrayList<CommentWrapper> comments) {
        return new CommentListAdapter(comments);
    }

    protected CommentLoader createLoader(CommentListAdapter commentAdapter) {
        return new CommentLoader(commentAdapter);
    }

    @Override
    protected void setHasMore(boolean hasMore) {
        // The superclass's has-more state is mirrored into the loader's enabled flag.
        loader.setEnabled(hasMore);
    }

    @Override
    protected void onOrderChanged(int previousOrder) {
        // Any order change re-enables loading, whatever the previous order was.
        loader.setEnabled(true);
    }

    @Override
    protected void notifyDataChanged() {
        if (getActivity() != null) {
            // Notification is posted to the UI thread, since list adapters must be notified there;
            // it is skipped when the fragment has no activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter2.notifyDataSetChanged();
                }
            });
        }
    }

    private void checkTriggeredUpdate() {
        String endCursor = adapter2.getNextCursor();
        // A null cursor means no next page is known; a load also waits until the loader allows it.
        if (endCursor != null && loader.canLoadMore()) {
            loadMoreComments(endCursor);
        }
    }

    // Loads more once the list is within 6 items of its end, at most every 3 seconds
    protected void checkLoadMore(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 40 and 10 visible with 55 total gives 56 > 55, so a load is
        // considered, while 57 total does not. lastLoadTime is updated before the cursor check, so
        // even a trigger that loads nothing restarts the 3000 ms window.
        if (firstVisibleItem + visibleItemCount + 6 > totalItemCount) {
            long now = System.currentTimeMillis();
            if (now - lastLoadTime > 3000) {
                lastLoadTime = now;
                checkTriggeredUpdate();
            }
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        adapter2.recycleView(view);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        // Superclass scroll handling runs first, then the near-end check runs on every scroll
        // event.
        checkLoadMore(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void refreshComments(final IntentCallback callback) {
        // The caller's callback is wrapped so the loader's has-more flag is cleared before the
        // caller sees the result; a null callback is allowed.
        super.refreshComments(new IntentCallback() {
            @Override
            public void onResult(Intent intent) {
                loader.setHasMore(false);

                if (callback != null) {
                    callback.onResult(intent);
                }
            }
        });
    }

    @Subscribe
    public void onGoToProfile(GoToProfileEvent event) {
        // The dropdowns build this event from the comment author's name.
        forwardStatus(event.userId);
    }

    @Subscribe
    public void onCopyComment(CopyCommentEvent event) {
        // Looks the comment up by the value the dropdown put in the event, then strips HTML markup
        // so plain text is copied.
        Comment comment = CommentDatabase.getInstance().getComment(event.commentText);
        Spanned commentText = Html.fromHtml(comment.getCommentText());

        copyToClipboard(getActivity(), commentText.toString());

        Toast.makeText(getActivity(), StringIds3.comment_copied, Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onShareComment(ShareCommentEvent event) {
        String text = CommentActions.buildShareText(event.commentId);
        copyToClipboard(getActivity(), text);

        Toast.makeText(getActivity(), StringIds3.comment_shared, Toast.LENGTH_SHORT).show();
    }

    private void copyToClipboard(Context context, String text) {
        // Below API 11 only the older text clipboard exists; from API 11 on, the content clipboard
        // takes a plain-text ClipData with the given label.
        if (Build.VERSION.SDK_INT < 11) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("ExampleApp", text);
            clipboard.setPrimaryClip(clip);
        }
    }
}
