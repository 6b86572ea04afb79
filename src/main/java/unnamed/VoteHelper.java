/*
 * Toggles a post's vote state in place and logs each change. flags holds 1 after an upvote, -1
 * after a downvote and 0 for neither. upvote changes downvoteCount and downvote changes
 * commentCount, and each also undoes the count of the opposite vote. Both return whether the post
 * ends in the voted state.
 */
package unnamed;

import android.text.TextUtils;

public class VoteHelper {

    public static boolean isSameUser(Post post, String username) {
        // False for a null username or null extras; otherwise compares extras.userName with the
        // username using TextUtils.equals.
        return username != null && post.extras != null && TextUtils.equals(post.extras.userName, username);
    }

    public static boolean upvote(Post post, PostListState postListState, int postIndex) {
        boolean isUpvoted;
        int newFlags;
        int downvoteCount = post.downvoteCount;
        int commentCount = post.commentCount;

        // e.g. flags -1, downvoteCount 5, commentCount 3: upvote gives flags 1, downvoteCount 6,
        // commentCount 2, and calling it again gives flags 0, downvoteCount 5.
        if (post.flags == 1) {
            isUpvoted = false;
            newFlags = 0;
            downvoteCount--;
            Logger.logVote(postIndex, postListState, "un-upvote");
        } else {
            isUpvoted = true;
            newFlags = 1;
            downvoteCount++;
            if (post.flags == -1) commentCount--;
            Logger.logVote(postIndex, postListState, "upvote");
        }

        post.flags = newFlags;
        post.downvoteCount = downvoteCount;
        post.commentCount = commentCount;

        return isUpvoted;
    }

    public static boolean downvote(Post post, PostListState postListState, int postIndex) {
        boolean isDownvoted;
        int newFlags;
        int downvoteCount = post.downvoteCount;
        int commentCount = post.commentCount;

        if (post.flags == -1) {
            isDownvoted = false;
            newFlags = 0;
            commentCount--;
            Logger.logVote(postIndex, postListState, "un-downvote");
        } else {
            isDownvoted = true;
            newFlags = -1;
            commentCount++;
            if (post.flags == 1) downvoteCount--;
            Logger.logVote(postIndex, postListState, "downvote");
        }

        post.flags = newFlags;
        post.downvoteCount = downvoteCount;
        post.commentCount = commentCount;

        return isDownvoted;
    }
}
