/*
 * Wraps a PostListAdapter and adds a spacer row at the top and a footer row with a rotating
 * loading image at the bottom. The wrapped adapter's change notifications come through a
 * DataSetObserver and are passed on, so the outer list refreshes too. Type 0 is the footer, 1 the
 * spacer, and each inner type is shifted by 2; getView routes positions on those numbers.
 * Subclasses reuse createFooterView, getInnerView and the inflater for their own first row.
 * showFooter and hideFooter set a flag, so a footer inflated later starts in the matching state.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmevo.android.comments.ui.widget.RotatingImageView;

public class InfiniteFooterAdapter extends BaseAdapter {

    /**
     * Registered in the constructor. Without it the outer list would not redraw when the wrapped
     * adapter's data changes.
     */
    DataSetObserver dataObserver = new DataSetObserver() {
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    private LayoutInflater inflater;
    private RotatingImageView loadingView;
    /**
     * For new_btn and feed_btn it builds an ActivityRestarter from the clicked view's context and
     * passes 10 to showNew or showFeed. Any other id does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.new_btn:
                    ActivityRestarter activityRestarter = new ActivityRestarter(v.getContext());
                    activityRestarter.showNew(10);
                    break;

                case R.id.feed_btn:
                    activityRestarter = new ActivityRestarter(v.getContext());
                    activityRestarter.showFeed(10);
                    break;
                default:
                    break;
            }
        }

    };

    private boolean footerHidden;
    private PostListAdapter innerAdapter;

    private PostListState footerListener;

    public InfiniteFooterAdapter(Context context, PostListAdapter adapter) {
        this.innerAdapter = adapter;
        this.innerAdapter.registerDataSetObserver(dataObserver);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerHidden = false;
    }

    public void setLoading(boolean isLoading) {
    }

    @Override
    public int getCount() {
        // The count is never below 2, so the footer and spacer positions always differ. With an
        // empty inner adapter, position 0 is the spacer and position 1 is the footer.
        return innerAdapter.getCount()
                + 1 // footer
                + 1 // spacer
                ;
    }

    public int getDataCount() {
        return innerAdapter.getCount();
    }

    public Object getItem(int position) {
        return null;
    }

    public PostListAdapter getInnerAdapter() {
        return innerAdapter;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Forwards the flag to the wrapped adapter, which hands it to its cell renderer's
     * setShowFooter.
     */
    protected void setInnerLoading(boolean loading) {
        innerAdapter.setRendererFlag(loading);
    }

    @Override
    public int getItemViewType(int position) {
        int count = getCount();

        // The last position is checked before the first. Because the count is at least 2, the two
        // checks can never match the same position.
        if (position == count - 1) { //last
            return 0;
        }

        if (position == 0) { // first
            return 1;
        }

        return innerAdapter.getItemViewType(position - 1) + 2;
    }

    @Override
    public int getViewTypeCount() {
        return innerAdapter.getViewTypeCount() + 2;
    }

    /**
     * loadingView is assigned only when a footer row is inflated, and a recycled footer keeps its
     * existing state. On inflation the spinner either starts or is hidden, depending on
     * footerHidden at that moment.
     */
    protected View createFooterView(View rowView, ViewGroup parent) {
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.row_footer_list, null);

            loadingView = (RotatingImageView) rowView.findViewById(R.id.row_footer_loading);
            if (!footerHidden) {
                startSpinner();
            } else {
                hideFooter();
            }
        }
        return rowView;
    }

    protected View createSpacerView(View view, ViewGroup parent) {
        if (view == null) {
            view = new View(inflater.getContext());
        }
        return view;
    }

    protected View getInnerView(int position, View view, ViewGroup parent) {
        return innerAdapter.getView(position, view, parent);
    }

    public View getView(int position, View rowView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == 0) {
            return createFooterView(rowView, parent);
        } else if (type == 1) {
            return createSpacerView(rowView, parent);
        } else {
            // position - 1 skips the spacer row.
            return getInnerView(position - 1, rowView, parent);
        }
    }

    /**
     * If no footer has been inflated yet, only the flag changes, and createFooterView applies it
     * later.
     */
    public void showFooter() {
        footerHidden = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            startSpinner();
        }
    }

    private void startSpinner() {
        if (loadingView != null) {
            loadingView.startRotation();
        }
    }

    public void hideFooter() {
        footerHidden = true;
        // The GONE check keeps repeated calls from clearing the animation again.
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.clearAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    public PostListAdapter getWrappedAdapter() {
        return innerAdapter;
    }

    public void setFooterListener(PostListState footerListener) {
        this.footerListener = footerListener;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }
}
