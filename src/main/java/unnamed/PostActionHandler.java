/*
 * Turns post events from the shared AppManager into actions on a single post screen: voting,
 * sharing, saving, copying links, deleting, reporting, and opening details or albums.
 * onPostListItemAction dispatches a numeric action code to private helpers, while each other
 * @Subscribe method handles one event type. Every path reaches the activity through
 * getPresenter(), and many log analytics through Logger under "SinglePost".
 */
package unnamed;

import android.app.Activity;

import com.lordelio.android.app.otto.CommentPostStateChangedEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.otto.post.PostCopyLinkEvent;
import com.lordelio.android.app.otto.post.PostDeleteBeginEvent;
import com.lordelio.android.app.otto.post.PostDeleteEvent;
import com.lordelio.android.app.otto.post.PostReportBeginEvent;
import com.lordelio.android.app.otto.post.PostReportEvent;
import com.lordelio.android.app.otto.post.PostSaveEvent;
import com.lordelio.android.app.otto.postlist.PostListItemActionEvent;

public class PostActionHandler extends CommentSectionHolder {
    /**
     * Static, so all instances share one AppManager.
     */
    private static AppManager bus = AppManager.getInstance();

    /**
     * Applies the vote locally through VoteHelper, logs it, and clears the item's cached count
     * text. It then sends the vote if the user is logged in, or otherwise shows a dialog.
     */
    private boolean upvote(PostItem item) {
        Post post = item.data;
        String postId = item.getId();
        boolean isVoted2 = VoteHelper.upvote(post, getListMeta(), 3) ;
        Logger.track(postId, post.flags);
        if (isVoted2) {
            Logger.trackPost("SinglePost", "Upvote", post);
        }
        item.clearCountText();

        if(bus.getAccount().isLoggedIn()) {
            PostActions.upvote(getPresenter().getActivity(), post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount) ;
        } else {
            PostDialogs.showUpvoteDialog(getPresenter().getActivity(), post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            // When logged out, the result is forced to false even if VoteHelper reported a vote.
            isVoted2 = false;
        }

        return isVoted2;
    }

    /**
     * Mirrors upvote, using the downvote helpers and dialog.
     */
    private boolean downvote(PostItem item) {
        Post post = item.data;
        String postId = item.getId();
        boolean isVoted = VoteHelper.downvote(post, getListMeta(), 3);
        Logger.track(postId, post.flags);
        if (isVoted) {
            Logger.trackPost("SinglePost", "Downvote", post);
        }
        item.clearCountText();

        if(bus.getAccount().isLoggedIn()) {
            PostActions.downvote(getPresenter().getActivity(), post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount) ;
        } else {
            PostDialogs.showDownvoteDialog(getPresenter().getActivity(), post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            isVoted = false;
        }

        return isVoted;
    }

    private void performOrLogin(PostItem item, PostListState meta) {
        // When both the settings flag and the config flag are true, it resets the item's state
        // flags and posts CommentPostStateChangedEvent instead of opening the detail. Otherwise it
        // opens the detail.
        if(bus.getSettings().isNsfwAllowed() && bus.getConfig().nsfwEnabled) {
            item.stateFlags.reset();
            bus.post(new CommentPostStateChangedEvent());
        } else {
            performAction(item, meta);
        }
    }

    private void performAction(PostItem item, PostListState meta) {
        Post post = item.data;
        getPresenter().getHelper().openPostDetail(post, meta);
    }

    public void smartShare(PostItem item) {
        Logger.track(getListMeta(), "smart-share");
        Logger.trackPost("SinglePost", "SmartShare", item.data);
        getPresenter().getActivity().getDialogHelper().showSmartShare(item.data);
    }

    private void offNsfw(PostItem item) {
        Post post = item.data;
        String str = PostTextFormatter.getPostLabel(item);
        Logger.track(getListMeta(), str);
        Logger.trackPost("SinglePost", "OffNSFW", item.data);
        PostDialogs.showOffNsfw(getPresenter().getActivity(), post, getListMeta());
    }

    @Subscribe
    public void onPostListItemAction(PostListItemActionEvent event) {
        PostItem item = event.item;
        // Codes: 1 taps media, 3 smart share, 4 upvote, 5 downvote, 6 off-NSFW, 7 share, 9 more
        // menu; any other code is ignored.
        switch (event.action) {
            case 1:
                // isVideoPost is tested first, so an item that also matches isPhoto or isVideo
                // takes the performOrLogin path.
                if (item.isVideoPost()) {
                    performOrLogin(item, getListMeta());
                    return;
                } else if (item.isPhoto()) {
                    Logger.track(getListMeta(), "overlay-image");
                    performAction(item, getListMeta());
                    return;
                }else if (item.isVideo()) {
                    Logger.track(getListMeta(), "play-video");
                    performAction(item, getListMeta());
                    return;
                }
                else if (item.isAlbum()) {
                    Post post = item.data;
                    getPresenter().getHelper().openAlbum(post.webpUrl, post.postId);
                    return;
                } else {
                    return;
                }
            case 7:
                // Share, as on the list.
                sharePost(item);
                return;
            case 4:
                upvote(item);
                return;
            case 5:
                downvote(item);
                return;
            case 6:
                offNsfw(item);
                return;
            case 3:
                smartShare(item);
                return;
            case 9:
                showMore(item);
                return;
            default:
                return;
        }
    }

    private void showMore(PostItem item) {
        Logger.trackPost("SinglePost", "More", item.data);
        getPresenter().getActivity().getDialogHelper().showMoreMenu(item.data);
    }

    private void sharePost(PostItem item) {
        PostActions.sharePost(getPresenter().getActivity(), item);
    }

    @Subscribe
    public void onDeletePost(PostDeleteEvent event) {
        String postId = event.postId;
        Logger.trackId("SinglePost", "Delete", postId);
        PostActions.deletePost(getPresenter().getActivity(), postId, getPresenter().getActivity().getPRM(), null);
        // The screen is finished as soon as the delete call returns.
        getPresenter().getActivity().finish();
    }

    @Subscribe
    public void onMorePostAction(MorePostActionEvent event) {
        // Opens the same smart share dialog as smartShare, but logs nothing.
        getPresenter().getActivity().getDialogHelper().showSmartShare(event.item.data);
    }

    @Subscribe
    public void onPostSave(PostSaveEvent event) {
        Logger.trackPost("SinglePost", "Save", event.item.data);
        // Video posts go through a separate save call.
        if(event.item.isVideoPost()) {
            PostActions.saveVideoPost(getPresenter().getActivity(), event.item);
        } else {
            PostActions.savePost((Activity) getPresenter().getActivity(), event.item);
        }
    }

    @Subscribe
    public void onPostCopyLink(PostCopyLinkEvent event) {
        PostActions.copyLink(getPresenter().getActivity(), event.item.data);
        Logger.trackPost("SinglePost", "CopyLink", event.item.data);
    }

    @Subscribe
    public void onPostDeleteBeginEvent(PostDeleteBeginEvent event) {
        getPresenter().getActivity().getDialogHelper().showDeletePost(event.post);
    }

    @Subscribe
    public void onPostReportBeginEvent(PostReportBeginEvent event) {
        getPresenter().getActivity().getDialogHelper().showReportPost(event.postId);
    }

    @Subscribe
    public void onReportPost(PostReportEvent event) {
        // Forwards the report reason to the cache manager, tagged with this screen's name.
        CacheManager.getInstance().reportPost(event.postId, event.reasonId, "SinglePost");
    }

    /**
     * List metadata is the presenter's current request, read anew on each call.
     */
    private PostListState getListMeta() {
        return getPresenter().getRequest();
    }
}
