/*
 * Turns overlay bus events into actions on the host OverlayModule. List load events apply pending
 * posts, refresh the pager adapter, then scroll or prefetch. Post actions log an event, then go
 * through PostActions or the dialog or navigation helper of the host's activity. An API callback
 * with command 151 removes a page. Most handlers dereference getHost().getActivity(), so they rely
 * on an attached activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lordelio.android.app.otto.OpenCommentEvent;
import com.lordelio.android.app.otto.OverlayShareEvent;
import com.lordelio.android.app.otto.TimelyCommentLoadedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.overlay.ClickedAlbumEvent;
import com.lordelio.android.app.otto.overlay.ClickedVideoEvent;
import com.lordelio.android.app.otto.overlay.FinishOverlayEvent;
import com.lordelio.android.app.otto.overlay.OpenCommentPermalinkEvent;
import com.lordelio.android.app.otto.overlay.ProgressUpdateEvent;
import com.lordelio.android.app.otto.overlay.ShowTitleEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.otto.post.PostCopyLinkEvent;
import com.lordelio.android.app.otto.post.PostDeleteBeginEvent;
import com.lordelio.android.app.otto.post.PostDeleteEvent;
import com.lordelio.android.app.otto.post.PostReportEvent;
import com.lordelio.android.app.otto.post.PostSaveEvent;
import com.lordelio.android.app.otto.postlist.PostListInitFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreFinishEvent;
import com.lordelio.android.app.otto.postlist.PostListLoadMoreRequiredEvent;

public class PostOverlayEventHandler extends ViewPresenter {

    CommentDataController commentHelper;

    public PostOverlayEventHandler() {
        commentHelper = new CommentDataController();
    }

    /**
     * OverlayModule calls this from attachActivity after it stores the activity, so the
     * CommentDataController receives a non-null activity there.
     */
    @Override
    public void attach(OverlayModule overlayModule) {
        super.attach(overlayModule);
        commentHelper.attach(overlayModule.getActivity());
    }

    @Override
    public void detach() {
        super.detach();
        commentHelper.detach();
    }

    private DialogHelper dialogHelper() {
        return getHost().getActivity().getDialogHelper();
    }

    private ActivityRestarter navHelper() {
        return getHost().getActivity().getNavHelper();
    }

    @Subscribe
    public void onTimelyCommentLoaded(TimelyCommentLoadedEvent evt) {
        PostListState s = getHost().getPostListData();
        // Reloads popup comments only when the event's commentId equals the current post id; a
        // null current post id is ignored.
        if (s.currentPostId != null && s.currentPostId.equals(evt.commentId)) {
            getHost().showComments(evt.commentId);
        }
    }

    @Subscribe
    public void onPostListLoadMoreRequired(PostListLoadMoreRequiredEvent evt) {
        PostListState l = getHost().getPostListData();
        // Marks the list dirty until onPostListLoadMoreFinish clears it. Search lists (type 12)
        // page by item count, so 40 loaded items sends the query "40". Other lists send the
        // recent-ids key and do nothing when it is empty.
        l.dirty = true;

        if (getHost().getPostListData().getListType() == 12) {
            int i = getHost().getPostListManager().getItemCount();
            getHost().getPresenter().onQueryChanged(i + "");
        } else {
            String key = getHost().getPostListManager().getRecentIds();
            if (!StringUtils.isEmpty(key)) {
                getHost().getPresenter().onQueryChanged(key);
            }
        }
    }

    @Subscribe
    public void onPostListInitFinish(PostListInitFinishEvent evt) {
        // Pending posts are applied before notifyChanged so the adapter counts them, and the
        // scroll comes last so the current post's page can be found.
        getHost().getPostListManager().applyPendingPosts();
        getHost().getCommentHelper().notifyChanged();
        getHost().getPostListHelper().scrollToPageByTag(getHost().getPostListData().currentPostId);
    }

    @Subscribe
    public void onPostListLoadMoreFinish(PostListLoadMoreFinishEvent evt) {
        PostListState l = getHost().getPostListData();
        l.dirty = false;
        getHost().getPostListManager().applyPendingPosts();
        getHost().getCommentHelper().notifyChanged();
        // Prefetching starts only after the new pages reach the adapter.
        getHost().getOverlayHandler().startPrefetch();

        l.dirty = false;

    }

    @Subscribe
    public void onFinishOverlay(FinishOverlayEvent evt) {
        Activity a = getHost().getActivity();
        // The activity is null after detachActivity; finish is skipped then.
        if (a != null) {
            a.finish();
        }
    }

    @Subscribe
    public void onShowTitle(ShowTitleEvent evt) {
        dialogHelper().showTitle(evt.title.getPlainText());
    }

    @Subscribe
    public void onMorePostAction(MorePostActionEvent evt) {
        PostItem p = evt.item;

        Logger.track("Overlay", "SmartShare", evt.item.data);
        // Opens the same smart-share dialog as onOverlayShareEvent, using the item's data.
        dialogHelper().showSmartShare(p.data);
    }

    @Subscribe
    public void onClickedVideo(ClickedVideoEvent evt) {
        PostItem post = evt.video;
        navHelper().openVideo(post.data);
    }

    @Subscribe
    public void onClickedAlbum(ClickedAlbumEvent evt) {
        PostItem post = evt.album;
        navHelper().openAlbum(post.data.webpUrl, post.data.postId);
    }

    @Subscribe
    public void onOpenComment(OpenCommentEvent evt) {
        Post post = evt.gag;
        Logger.track("Overlay", "ViewComment", post);
        navHelper().openComments(post.postId, post.thumbnailUrl, false, false);
    }

    @Subscribe
    public void onOpenCommentPermalink(OpenCommentPermalinkEvent evt) {
        String postId = evt.postId;
        String commentId = evt.commentId;
        Logger.trackEvent("Overlay", "ViewBulletComment", postId);
        // Opens the permalink with the fixed source "comment-system" and both flags false.
        navHelper().openCommentPermalink(postId, "comment-system", commentId, false, false);
    }

    @Subscribe
    public void onReportPost(PostReportEvent evt) {
        Logger.trackEvent("Overlay", "Report", evt.postId);
        // Only removes the page from the pager; nothing in this handler sends the report anywhere.
        getHost().getPostListHelper().manuallyRemovePage(evt.postId);
    }

    @Subscribe
    public void onDeletePost(PostDeleteEvent evt) {

        String postId = evt.postId;

        Logger.trackEvent("Overlay", "Delete", postId);
        // The delete goes to PostActions with the host's CallbackRegistry and no extra callback,
        // and the activity finishes at once without waiting for the result.
        PostActions.deletePost(getHost().getActivity(), postId, getHost().getCommentHolder(), null);
        getHost().getActivity().finish();
    }

    @Subscribe
    public void onOverlayShareEvent(OverlayShareEvent evt) {
        Logger.track("Overlay", "SmartShare", evt.gag);
        dialogHelper().showSmartShare(evt.gag);
    }

    @Subscribe
    public void onPostDeleteBeginEvent(PostDeleteBeginEvent evt) {
        dialogHelper().showDeletePost(evt.post);
    }

    @Subscribe
    public void onPostSave(PostSaveEvent evt) {
        Logger.track("Overlay", "Save", evt.item.data);
        // Video posts take a separate save path from other posts.
        if (evt.item.isVideoPost()) {
            PostActions.saveVideoPost(getHost().getActivity(), evt.item);
        } else {
            PostActions.savePost(getHost().getActivity(), evt.item);
        }
    }

    @Subscribe
    public void onPostCopyLink(PostCopyLinkEvent evt) {
        Logger.track("Overlay", "CopyLink", evt.item.data);
        PostActions.copyLink(getHost().getActivity(), evt.item.data);
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent evt) {
        Intent i = evt.intent;

        // A missing command reads as -1, which like every command except 151 falls to the empty
        // default.
        switch (i.getIntExtra("command", -1)) {
            case 151:
                handleApiResult(i);
                break;

            default:
                break;
        }
    }

    // Removes the post's page once the API call reports success
    private void handleApiResult(Intent i) {

        // A missing success extra reads as false, so no page is removed.
        boolean success = i.getBooleanExtra("success", false);

        if (success) {
            String postId = i.getStringExtra("post_id");
            getHost().getPostListHelper().manuallyRemovePage(postId);
        }
    }

    @Subscribe
    public void onProgressUpdate(ProgressUpdateEvent evt) {
        // Forwards visibility, animation and progress unchanged to the popup presenter.
        getHost().getPopupPresenter().updateProgress(evt.visible, evt.animated, evt.progress);
    }
}
