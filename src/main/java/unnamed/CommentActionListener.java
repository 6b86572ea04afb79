package unnamed;

import android.os.Bundle;

/**
 * The comment screen's answers to CommentSystemController: an action that needs a login first
 * (kept in the bundle and replayed afterwards), and a request to write a comment.
 */
public interface CommentActionListener {
    void onPendingAction(Bundle bundle);

    void onWriteRequested();
}
