/*
 * Caches the child views of one comment row, along with the position it was last bound to and a
 * pending highlight runnable. The adapter stores it as the row's tag and fills its package-private
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.comments.ui.widget.HighlightableImageButton;
import com.evmevo.android.comments.ui.widget.RotatingImageView;

public class ViewHolder {
    int position;
    View dataView;
    View indentation;
    ImageView avatar;
    TextView userName;
    TextView commentLabel;
    TextView likeCount;
    TextView meta;
    TextView content;
    TextView replyButton;
    HighlightableImageButton likeButton;
    HighlightableImageButton dislikeButton;
    RotatingImageView throbber;
    ImageButton moreButton;
    View loadMoreContainer;
    View loadMoreText;
    Runnable highlightRunnable;
    View commentBorder;
}
