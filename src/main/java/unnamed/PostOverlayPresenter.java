/*
 * Shows or hides the overlay view in the presenter's fragment. It is visible only when the
 * presenter has items but no comment, hidden otherwise, and re-evaluated on each attach.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;

public class PostOverlayPresenter extends CommentSectionHolder {
    @Override
    public void onAttach() {
        super.onAttach();
        refreshVisibility();
    }
    public void refreshVisibility() {
        if(getPresenter().hasItems()) {
            if(getPresenter().hasComment()) {
                hideOverlay();
            } else {
                showOverlay();
            }
        } else {
            hideOverlay();
        }
    }


    public void showOverlay() {
        try {
            View overlay = getPresenter().getFragment().getView().findViewById(R.id.overlay);
            overlay.setVisibility(View.VISIBLE);
            // The list theme gives a color resource, which is resolved to a color value before it
            // is applied.
            overlay.setBackgroundColor(resolveColor(getPresenter().getActivity().getUiState().listTheme.getOverlayColor()));
        } catch (Exception e) {
        }
    }

    public void hideOverlay() {
        try {
            View overlay = getPresenter().getFragment().getView().findViewById(R.id.overlay);
            overlay.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private int resolveColor(int color) {
        return getPresenter().getActivity().getResources().getColor(color);
    }
}
