/*
 * Drives a post's vote bar inside an in-app browser screen. It finds the vote, comment, share and
 * options views under a root, wires one click listener to them, and keeps the icons and labels in
 * step with the post's flags. bind must run before any other call, since the vote methods,
 * updateVoteIcons and the listener all read the found views and the post; unbind removes the
 * listeners and drops those references. Votes go through VoteHelper and then to PostActions when
 * the user is logged in, or to a dialog when not. Comment and share clicks post events to the
 * browser activity on the bus.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.app.otto.OpenCommentEvent;
import com.lordelio.android.app.otto.OverlayShareEvent;

public class InAppVoteBar {
    /**
     * Shared app settings, read for the account's logged-in state on each bind and each vote.
     */
    private static AppManager appSettings = AppManager.getInstance();
    private PostListState voteRequest;
    PostItem post;

    private View commentRow;
    private ImageView upvoteIcon;
    private ImageView downvoteIcon;
    private ImageView optionsIcon;
    private ImageView commentIcon;
    private ImageView shareIcon;
    private TextView pointsText;
    private TextView commentsText;

    public InAppVoteBar() {
    }

    public void bind(View root, PostItem post) {
        this.post = post;
        // A fresh single-mode state, keyed to this post's id, is passed to VoteHelper on every
        // vote.
        voteRequest = new PostListState();
        voteRequest.setSingleMode(true);
        voteRequest.currentPostId = post.getId();
        commentRow = root.findViewById(R.id.commentView);
        upvoteIcon = (ImageView) root.findViewById(R.id.vote_upvote_icon);
        downvoteIcon = (ImageView) root.findViewById(R.id.vote_downvote_icon);
        optionsIcon = (ImageView) root.findViewById(R.id.vote_options_icon);
        commentIcon = (ImageView) root.findViewById(R.id.vote_comment_icon);
        shareIcon = (ImageView) root.findViewById(R.id.vote_share_icon);
        pointsText = ViewFinder.findTextView(root, R.id.vote_point);
        commentsText = ViewFinder.findTextView(root, R.id.vote_comment);

        // The upvote, downvote, comment icon and comment row views must exist under root; the
        // options and share icons may be missing.
        setClickListeners(clickListener);

        // Runs before updateVoteIcons, so a logged-out user's bar is drawn with flags already
        // cleared.
        resetVoteIfNotLoggedIn(root.getContext());
        updateVoteIcons();
    }

    public void unbind() {
        post = null;
        // Listeners are removed before the views are nulled, because setClickListeners
        // dereferences the views.
        setClickListeners(null);
        commentRow = null;
        upvoteIcon = null;
        downvoteIcon = null;
        optionsIcon = null;
        commentIcon = null;
        shareIcon = null;
        pointsText = null;
        commentsText = null;
    }

    private void resetVoteIfNotLoggedIn(Context context) {
        if (post == null || post.data == null) return;

        if (!appSettings.getAccount().isLoggedIn()) {
            // When flags is 1, downvoteCount drops by one (12 becomes 11). Flags is then set to 0
            // whatever its value was.
            if (post.data.flags == 1) {
                // Reset the vote status
                post.data.downvoteCount --;
            }
            post.data.flags = 0;
        }

    }

    final void updateVoteIcons() {
        if (post == null || post.data == null) {
            return;
        }

        // Flag 1 gives a red upvote icon and red bold comment text, flag -1 gives a blue downvote
        // icon, and any other value leaves both icons grey with normal text. The counts are then
        // rewritten.
        final Resources res = upvoteIcon.getContext().getResources();
        if (post.data.flags == 1) {
            upvoteIcon.setImageResource(R.drawable.ic_upvotered);
            commentsText.setTextColor(res.getColor(R.color.vote_red));
            commentsText.setTypeface(null, Typeface.BOLD);
        } else {
            upvoteIcon.setImageResource(R.drawable.ic_upvotegrey);
            commentsText.setTextColor(res.getColor(R.color.vote_grey));
            commentsText.setTypeface(null, Typeface.NORMAL);
        }
        if (post.data.flags == -1) {
            downvoteIcon.setImageResource(R.drawable.ic_downvoteblue);
        } else {
            downvoteIcon.setImageResource(R.drawable.ic_downvotegrey);
        }
        updateTexts();
    }

    private void updateTexts(){
        final Context context = pointsText.getContext();

        pointsText.setText(post.getLikeText(context));
        commentsText.setText(post.getCommentText(context));
    }

    /**
     * Returns whether VoteHelper accepted the vote. A logged-out user gets the upvote dialog
     * instead, and the method returns false. clearTexts runs on both paths before the server call
     * or the dialog.
     */
    private boolean voteUp(Context context, Post post) {
        boolean shouldProcessAction = VoteHelper.upvote(post, voteRequest, 2);
        if (shouldProcessAction) {
            Logger.logVote("InAppBrowser", "Upvote", post);
        }
        this.post.clearTexts();
        if (appSettings.getAccount().isLoggedIn()) {
            PostActions.upvote(context, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
        } else {
            PostDialogs.showUpvoteDialog(context, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            shouldProcessAction = false;
        }
        return shouldProcessAction;
    }

    /**
     * Works like voteUp but uses VoteHelper.downvote, PostActions.downvote and the downvote
     * dialog.
     */
    final boolean voteDown(Context context, Post post) {
        boolean shouldProcessAction = VoteHelper.downvote(post, voteRequest, 2);
        if (shouldProcessAction) {
            Logger.logVote("InAppBrowser", "Downvote", post);
        }
        this.post.clearTexts();
        if (appSettings.getAccount().isLoggedIn()) {
            PostActions.downvote(context, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
        } else {
            PostDialogs.showDownvoteDialog(context, post.postId, post.flags, "l", true, post.downvoteCount, post.commentCount);
            shouldProcessAction = false;
        }
        return shouldProcessAction;
    }

    /**
     * Passing null removes the listener from every wired view.
     */
    private void setClickListeners(View.OnClickListener clickListener) {
        upvoteIcon.setOnClickListener(clickListener);
        downvoteIcon.setOnClickListener(clickListener);
        commentIcon.setOnClickListener(clickListener);
        commentRow.setOnClickListener(clickListener);
        if (optionsIcon != null) {
            optionsIcon.setOnClickListener(clickListener);
        }
        if (shareIcon != null) {
            shareIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Dispatches clicks by view id. The comment icon and the comment row post the same
     * OpenCommentEvent, and vote clicks redraw the icons whatever the vote method returns.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            final Context context = v.getContext();
            if (id == R.id.vote_upvote_icon) {
                voteUp(context, post.data);
                updateVoteIcons();
            } else if (id == R.id.vote_downvote_icon) {
                voteDown(context, post.data);
                updateVoteIcons();
            } else if (id == R.id.vote_comment_icon) {
                EventBus.post("GagInAppBrowserActivity", new OpenCommentEvent(post.data));
            } else if (id == R.id.vote_share_icon) {
                EventBus.post("GagInAppBrowserActivity", new OverlayShareEvent(post.data));
            } else if (id == R.id.commentView) {
                EventBus.post("GagInAppBrowserActivity", new OpenCommentEvent(post.data));
            }
        }
    };
}
