/*
 * Search variant of ScrollController. It puts the action bar into search mode with back navigation
 * and no logo, and leaves the title untouched. The empty area is drawn from the list state's
 * pageIndex, and the first suspend also opens the search view.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmevo.android.comments.ui.widget.RotatingImageView;

public class PostListLoadingPresenter extends ScrollController {

    /**
     * Set by the first suspend and never reset, so the search view is opened at most once per
     * presenter.
     */
    private boolean loadingShown = false;

    private void showSearchViewOnce() {
        // The flag is set before the helper is checked. If the helper is missing on that first
        // suspend, the search view is never opened later.
        if (!loadingShown) {
            loadingShown = true;
            ActionBarHelper abHelper = getFragment().getBaseNavActivity().getAbHelper();
            if (abHelper != null) {
                abHelper.showSearchView();
            }
        }
    }

    @Override
    protected void applyAbState() {
        ActionBarHelper abHelper = getFragment().getBaseNavActivity().getAbHelper();
        if (abHelper != null) {
            abHelper.setVisible(true);
            abHelper.setLogoVisible(false);
            abHelper.setBackVisible(true);
            abHelper.setSearchModeEnabled(true);
        }
    }

    @Override
    public void suspend() {
        super.suspend();
        showSearchViewOnce();
    }

    @Override
    protected void updateAbTitle() {
        // do nothing
    }

    /**
     * Unlike the base version, this ignores loading status. pageIndex 1 and 3 pick a message and 2
     * a spinner. Any other value leaves the area empty.
     */
    @Override
    protected void showEmptyView(ViewGroup parentView) {
        if (getFragment().getAdapter().getCount() == 0) {
            parentView.setVisibility(View.VISIBLE);
            getFragment().getListView().setVisibility(View.GONE);

            PostListState state = getFragment().getListState();
            // If the area already shows the spinner and pageIndex is still 2, the spinner is left
            // running instead of being rebuilt. Otherwise its animation is cleared before it is
            // removed.
            if (parentView.getChildCount() > 0) {
                View textView = parentView.getChildAt(0);
                if (textView instanceof RotatingImageView) {
                    if (state.pageIndex == 2) {
                        return;
                    } else {
                        ((RotatingImageView)textView).clearAnimation();
                    }
                }
            }

            // From here the area is rebuilt from scratch. pageIndex 1 and 3 add full-size message
            // views with different text resources, and pageIndex 2 adds a centered rotating image.
            parentView.removeAllViews();
            if (state.pageIndex == 1) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                parentView.addView(createMessageView(parentView, 2131100079), params);
            } else if (state.pageIndex == 3) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                parentView.addView(createMessageView(parentView, 2131100080), params);
            } else if (state.pageIndex == 2) {
                RotatingImageView loadingImageView = new RotatingImageView(parentView.getContext());
                loadingImageView.setImageResource(2130837901);
                loadingImageView.startRotation();

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                parentView.addView(loadingImageView, params);
            }
        } else {
            // When there are items, the list is shown and the area hidden, whatever the pageIndex.
            parentView.setVisibility(View.GONE);
            getFragment().getListView().setVisibility(View.VISIBLE);
        }
    }

}
