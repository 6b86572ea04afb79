package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.overlay.OpenCommentPermalinkEvent;

/**
 * The overlay's control layer over the pager: the vote bar of the current post, the load progress
 * bar and the popup that shows one top comment at a time (fed by PopupCommentTask). Its views are
 * looked up in the activity's root view on attach and dropped on detach.
 */
public class PopupCommentPresenter extends ViewPresenter {

    private View controlLayer;
    private View popup;
    private TextView popupText;
    private ImageView popupAvatar;
    private ProgressBar progressBar;

    private final InAppVoteBar voteBar = new InAppVoteBar();

    private String commentId;
    private String postId;

    @Override
    public void attach(OverlayModule host) {
        super.attach(host);
        View root = host.getActivity().getRootView();
        controlLayer = root.findViewById(R.id.controlLayer);
        popup = root.findViewById(R.id.popupComment);
        popupText = (TextView) root.findViewById(R.id.popupCommentText);
        popupAvatar = (ImageView) root.findViewById(R.id.popupCommentAvatar);
        progressBar = (ProgressBar) root.findViewById(R.id.overlayProgressBar);

        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentId != null) {
                    bus.post(new OpenCommentPermalinkEvent(postId, commentId));
                }
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        voteBar.unbind();
        controlLayer = null;
        popup = null;
        popupText = null;
        popupAvatar = null;
        progressBar = null;
    }

    /**
     * Binds the vote bar under root to the post of the page now shown and, unless the popup already
     * shows that post's comments, has the host stop the previous post's popup and start this one's.
     */
    public void update(View root, PostItem item) {
        voteBar.bind(root, item);
        if (postId == null || !postId.equals(item.getId())) {
            getHost().showComments(item.getId());
        }
    }

    /**
     * Ready while attached and the control layer is shown.
     */
    public boolean isReady() {
        return controlLayer != null && controlLayer.getVisibility() == View.VISIBLE;
    }

    /**
     * Busy while the load progress bar is shown.
     */
    public boolean isBusy() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public void displayComment(String text, String avatarUrl, String commentId, String postId) {
        if (popup == null) {
            return;
        }
        this.commentId = commentId;
        this.postId = postId;
        popupText.setText(text);
        if (avatarUrl != null) {
            ImageLoaderHelper.showImage(popupAvatar, avatarUrl);
        } else {
            popupAvatar.setTag(null);
            popupAvatar.setImageDrawable(null);
        }
        popup.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        commentId = null;
        postId = null;
        if (popup != null) {
            popup.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the load progress; a call from another thread is handed to the main thread.
     */
    public void updateProgress(final boolean visible, final boolean animated, final double progress) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(visible, animated, progress);
                }
            });
            return;
        }
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(VisibilityUtils.toVisibility(visible));
        progressBar.setIndeterminate(animated);
        if (!animated) {
            progressBar.setProgress((int) (progress * progressBar.getMax()));
        }
    }

    public void show() {
        if (controlLayer != null) {
            controlLayer.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (controlLayer != null) {
            controlLayer.setVisibility(View.GONE);
        }
        dismiss();
    }

    public void toggle() {
        if (isReady()) {
            hide();
        } else {
            show();
        }
    }
}
