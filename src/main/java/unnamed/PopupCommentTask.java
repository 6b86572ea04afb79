/*
 * On each Timer tick, moves to the owner activity's UI thread and shows the next comment in the
 * owner's popup presenter. index advances only when a comment is actually displayed. copy carries
 * the owner, comments, post id and index into a new task, because a TimerTask can be scheduled
 * only once.
 */
package unnamed;

import android.text.Html;

import com.evmevo.android.comments.model.api.ApiComment;

import java.util.TimerTask;

class PopupCommentTask extends TimerTask {

    final OverlayModule owner;

    ApiComment[] comments;
    int index = 0;
    String commentText;

    @Override
    public Object clone() {
        return copy();
    }

    private PopupCommentTask(OverlayModule owner, ApiComment[] comments, String commentText, int index) {
        super();
        this.owner = owner;
        this.index = index;
        this.comments = comments;
        this.commentText = commentText;
    }

    PopupCommentTask(OverlayModule owner, ApiComment[] comments, String commentText) {
        this(owner, comments, commentText, 0);
    }

    public PopupCommentTask copy() {
        return new PopupCommentTask(owner, comments, commentText, index);
    }

    @Override
    public void run() {

        // A null activity skips the tick without moving index.
        if (owner.activity == null) {
            return;
        }

        owner.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Cycle through the comments only when there are more than three
                if (index >= comments.length) {
                    // With 3 comments the popup stops after the third; with 5, index wraps from 5
                    // back to 0.
                    if (comments.length <= 3) {
                        return;
                    }
                    index = 0;
                }

                // A busy or unready popup skips this tick without advancing, so the same comment
                // is retried 3000 ms later.
                if (owner.getPopupPresenter().isReady() && !owner.getPopupPresenter().isBusy()) {

                    if (!owner.eventBus.enabled) {
                        return;
                    }

                    ApiComment ac = comments[index];

                    String avatarUrl = ac.user.avatarUrl;
                    final String commentId = ac.commentId;
                    // The field named commentText holds the post id; the local declared next
                    // shadows it with the comment's plain text.
                    final String postId = commentText;
                    String commentText = Html.fromHtml(ac.text).toString();
                    // Text longer than 101 characters is cut to its first 100; text of exactly 101
                    // stays whole.
                    if (commentText.length() > 100 + 1) {
                        commentText = commentText.substring(0, 100);
                    }

                    owner.popupPresenter.displayComment(commentText, avatarUrl, commentId, postId);

                    index += 1;
                }

            }
        });
    }
}
