/*
 * Turns bus events about posts in a list fragment into navigation, dialogs, votes, sharing,
 * saving, reporting and logging. attach() takes the activity and list state from the fragment and
 * builds the navigator that the handlers use; detach() drops the activity and navigator again. The
 * controller receives events only between onFragmentStart() and onFragmentStop(). Four handlers
 * return early unless isSuspended() is true, seven also require isFragmentReady(), and
 * onReportPost has no guard. List-item taps arrive as one event whose integer action code picks
 * the branch.
 */
package unnamed;


import com.lordelio.android.app.otto.AutoPlayGifRequestEvent;
import com.lordelio.android.app.otto.debug.DebugTilesEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.otto.post.PostCopyLinkEvent;
import com.lordelio.android.app.otto.post.PostDeleteBeginEvent;
import com.lordelio.android.app.otto.post.PostDeleteEvent;
import com.lordelio.android.app.otto.post.PostReportBeginEvent;
import com.lordelio.android.app.otto.post.PostReportEvent;
import com.lordelio.android.app.otto.post.PostSaveEvent;
import com.lordelio.android.app.otto.postlist.PostListItemActionEvent;
import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

public class PostActionController extends PostListFragmentHolder {

    /**
     * Shared singleton used for the account, config and settings lookups and for posting events.
     */
    private static AppManager config = AppManager.getInstance();
	BaseActivity activity;
	/**
	 * Captured at attach(); only the photo and video branches of onPostListItemAction pass this
	 * field to openPostDetail, while the other paths read getFragment().getListState() afresh.
	 */
	PostListState state;
	ActivityRestarter navigator;

	@Override
	public void attach(PostListBaseFragment fragment) {
		super.attach(fragment);
		this.activity = fragment.getBaseActivity();
		this.navigator = new ActivityRestarter(activity);		
		this.state = fragment.getListState();
	}

	@Override
	public void detach() {
		super.detach();
		this.navigator = null;
		this.activity = null;
	}

	@Override
	public void onFragmentStart() {
		// Registration here and unregistration in onFragmentStop() limit event delivery to the
		// time the fragment is started, so the handlers never run against a stopped fragment.
		EventBus.register(this);
	}

	@Override
	public void onFragmentStop() {
		EventBus.unregister(this);
	}

	protected void deletePost(String postUrl) {
		Logger.logEvent("Post", "Delete", postUrl);
		// Passes the activity's getPRM() value and a null final argument, so no extra callback is
		// given here.
		PostActions.deletePost(activity, postUrl, activity.getPRM(), null);
	}

    private void openPostDetail(PostItem item, PostListState state) {
        Post post = item.data;
        // The item's list position is written into the state's totalCount before navigating, so
        // the detail screen receives the position through the state object.
        state.totalCount = item.position;
        navigator.openPostDetail(post, state);
    }

    /**
     * Logs the action twice (a post-action record against the list state and a generic event),
     * then shows the dialog for the post.
     */
    public void smartShare(PostItem item) {
        PostListState state = getFragment().getListState();
        Logger.trackPostAction(state, "smart-share");

        Logger.trackEvent("Post", "SmartShare", item.data);
        activity.getDialogHelper().showSmartShare(item.data);
    }

    public void sharePost(PostItem item) {
        PostActions.sharePost(activity, item);
    }

    private void showMoreMenu(PostItem item) {
        Logger.trackEvent("Post", "More", item.data);
        activity.getDialogHelper().showMoreMenu(item.data);
    }

    private void offNsfw(PostItem item) {
        final Post post = item.data;
        // The formatted post label doubles as the action name tracked against the list state.
        String label = PostTextFormatter.getPostLabel(item);
        Logger.trackEvent("Post", "OffNSFW", post);
        Logger.trackPostAction(getFragment().getListState(), label);
        PostDialogs.showOffNsfw(activity, post, getFragment().getListState());
    }

    /**
     * Returns the VoteHelper result, forced to false when the user is logged out. The local vote
     * is applied before any login check, so the list reflects the change even when only the login
     * dialog is shown.
     */
    private boolean upvote(PostItem item) {
        boolean res;
        final Post post = item.data;
        String oldId = item.getId();

        // update UI state
        res = VoteHelper.upvote(post, getFragment().getListState(), 1);

        // update logging
        Logger.trackItemEvent(oldId, post.flags);

        if (res) {
            Logger.trackEvent("Post", "Upvote", post);
        }
        item.clearCountText();

        // Logged-in users send the vote straight away; otherwise the same arguments go to a
        // dialog, and the method reports false.
        if (config.getAccount().isLoggedIn()) {
            PostActions.upvote(activity, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
        } else {
            PostDialogs.showUpvoteDialog(activity, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            res = false;
        }
        return res;
    }

    /**
     * Mirrors upvote(): local update, item logging, optional event logging, then either the
     * network call or the login dialog.
     */
    private boolean downvote(PostItem item) {
        boolean res;
        final Post post = item.data;
        String oldId = item.getId();

        // update UI state
        res = VoteHelper.downvote(post, getFragment().getListState(), 1);
        Logger.trackItemEvent(oldId, post.flags);

        // update logging
        if (res) {
            Logger.trackEvent("Post", "Downvote", post);
        }
        item.clearCountText();

        if (config.getAccount().isLoggedIn()) {
            PostActions.downvote(activity, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
        } else {
            PostDialogs.showDownvoteDialog(activity, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            res = false;
        }
        return res;
    }

    private void playGif(PostItem item) {
        // Inline playback needs both the runtime flag and inlineMp4Enabled; failing either falls
        // back to opening the detail screen.
        if (config.getConfig().isInlinePlaybackEnabled() && config.getConfig().inlineMp4Enabled) {
            // An autoplay request event is posted only when data saver is off and autoplay is
            // disabled; playback is attempted through tryShowPost() in both cases.
            if (!config.getSettings().isDataSaverEnabled() && config.getSettings().isAutoplayDisabled()) {
                config.post(new AutoPlayGifRequestEvent());
            }
            getFragment().getTileController().tryShowPost(item, "play-mp4-inline");
        } else {
            Logger.trackPostAction(getFragment().getListState(), "play-gif-overlay");
            openPostDetail(item, getFragment().getListState());
        }
    }

	@Subscribe
	public void onDeletePost(PostDeleteEvent event) {
		// Handlers proceed only when isSuspended() returns true, and then only if the fragment is
		// ready.
		if (!isSuspended()) {
			return;
		}

		if (isFragmentReady()) {
			deletePost(event.postId);
		}
	}

	@Subscribe
	public void onPostListItemAction(PostListItemActionEvent event) {
		if (!isSuspended()) {
			return;
		}

		if (!isFragmentReady()) {
			return;
		}

		PostItem item = event.item;
		// Unlisted action codes fall through the switch and do nothing; the vote results of
		// upvote() and downvote() are discarded here.
		switch (event.action) {
			// Picks the media path by type in order video post, photo, video, album; an item
			// matching none of these is ignored.
			case 1:
                if (item.isVideoPost()) {
                    playGif(item);
                } else if (item.isPhoto()) {
                    Logger.trackPostAction(getFragment().getListState(), "overlay-image");
                    openPostDetail(item, state);
                } else if (item.isVideo()) {
                    Logger.trackPostAction(getFragment().getListState(), "play-video");
                    openPostDetail(item, state);
                } else if (item.isAlbum()) {
                    Post post = item.data;
                    // Albums open by the post's webpUrl and id rather than through openPostDetail.
                    navigator.openAlbum(post.webpUrl, post.postId);
                }
				break;

			case 2:
                Logger.trackPostAction(getFragment().getListState(), "view-comments");
                Logger.trackEvent("Post", "ViewComment", item.data);
                navigator.openComments(item.getId(), item.getUrl(), false, false);
				break;

            case 8:
                // Only items with a non-empty label open the highlighted-comments view; a null or
                // empty label makes the tap a no-op.
                if (item.getLabel() != null && !item.getLabel().isEmpty()) {
                    Logger.trackPostAction(getFragment().getListState(), "view-comments-highlight");
                    Logger.trackEvent("Post", "ViewCommentHighlight", item.data);
                    navigator.openCommentsHighlight(item.getId(), item.getUrl(), item.getLabel(), false, false);
                }
                break;

			case 3:
                smartShare(item);
				break;

            case 7:
                sharePost(item);
                break;

			case 9:
                showMoreMenu(item);
				break;

			case 4:
                upvote(item);
				break;

			case 5:
                downvote(item);
				break;

            case 6:
                offNsfw(item);
                break;
		}
	}

	@Subscribe
	public void onMorePostAction(MorePostActionEvent event) {
		if (!isSuspended()) {
			return;
		}

		if (isFragmentReady()) {			
			showMoreMenu(event.item);
		}
	}

    @Subscribe
    public void onPostSave(PostSaveEvent event) {
        // Unlike the list-item handlers, saving checks only fragment readiness, not isSuspended().
        if (isFragmentReady()) {
            Logger.trackEvent("Post", "Save", event.item.data);
            if (event.item.isVideoPost()) {
                // Video posts take a separate save path from other posts.
                PostActions.saveVideoPost(activity, event.item);
            } else {
                PostActions.savePost(activity, event.item);
            }
        }
    }

    @Subscribe
    public void onPostCopyLink(PostCopyLinkEvent event) {
        if (isFragmentReady()) {
            Logger.trackEvent("Post", "CopyLink", event.item.data);
            PostActions.copyLink(activity, event.item.data);
        }
    }

    @Subscribe
    public void onPostDeleteBeginEvent(PostDeleteBeginEvent event) {
        if (isFragmentReady()) {
            activity.getDialogHelper().showDeletePost(event.post);
        }
    }

    @Subscribe
    public void onPostReportBeginEvent(PostReportBeginEvent event) {
        if (isFragmentReady()) {
            activity.getDialogHelper().showReportPost(event.postId);
        }
    }

    @Subscribe
    public void onReportPost(PostReportEvent event) {
        // Runs with no readiness or suspension check, so a report is forwarded to the cache
        // manager even if the fragment is not ready.
        CacheManager.getInstance().reportPost(event.postId, event.reasonId, "PostList");
    }

    @Subscribe
    public void onDebugTiles(DebugTilesEvent event) {
        if (!isSuspended()) {
            return;
        }
        // Checks isSuspended() but not isFragmentReady() before using the activity.
        activity.getDialogHelper().showDebugTiles(event.tileData);
    }

}
