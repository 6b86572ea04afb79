/*
 * Lays out a post list with a horizontal card carousel as its first row and the loading footer as
 * its last, and the wrapped PostListAdapter's rows in between. getItemViewType reserves type 1 for
 * the carousel and 0 for the footer and shifts each inner type up by 2. getView uses the same
 * numbers to choose the carousel holder, createFooterView, or getInnerView with the position moved
 * back by one. The carousel's RecyclerView is driven by the CardAdapter passed in.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class CarouselAdapter extends InfiniteFooterAdapter {

    private ThemeController theme;

    private CardAdapter cardAdapter;
    private View.OnTouchListener touchListener;

    public CarouselAdapter(Context context, PostListAdapter adapter, CardAdapter cardAdapter, ThemeController theme, View.OnTouchListener touchListener) {
        super(context, adapter);
        this.cardAdapter = cardAdapter;
        this.theme = theme;
        this.touchListener = touchListener;
        // Passes false through setInnerLoading to the wrapped renderer's setShowFooter.
        this.setInnerLoading(false);
    }

    @Override
    public int getCount() {
        // Example: with 3 posts the count is 5, so position 0 is the carousel, positions 1 to 3
        // are the posts and position 4 is the footer.
        return getDataCount() + 1 //carousel
                + 1 // footer
                ;
    }

    @Override
    public int getItemViewType(int position) {
        int count = getCount();

        if (position == 0) { // first
            return 1;
        }

        if (position == count - 1) { //last
            return 0;
        }

        // Inner type k becomes k + 2, so it never collides with 0 or 1. This is why
        // getViewTypeCount adds 2.
        return getWrappedAdapter().getItemViewType(position - 1) + 2;
    }

    @Override
    public int getViewTypeCount() {
        return getWrappedAdapter().getViewTypeCount() + 2;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == 1) {
            CarouselViewHolder holder = null;

            // The layout manager, touch listener, adapter and spacing decoration are set only when
            // the row is first inflated. A recycled row gets its holder back from the tag instead,
            // so it never gets a second decoration, which would add the spacing twice.
            if (rowView == null) {
                rowView = this.getInflater().inflate(R.layout.row_carousel, null);

                holder = new CarouselViewHolder();
                holder.root = rowView;
                holder.list = (RecyclerView) rowView.findViewById(R.id.rv_theme);

                LinearLayoutManager manager = new LinearLayoutManager(parent.getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.list.setLayoutManager(manager);
                holder.list.setOnTouchListener(this.touchListener);

                int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.little_margin);

                holder.list.setAdapter(this.cardAdapter);
                holder.list.addItemDecoration(new ItemSpacingDecoration(margin, 0));

                rowView.setTag(holder);
            } else {
                holder = (CarouselViewHolder) rowView.getTag();
            }

            // Checked on every call because the card count can change. An empty strip is set to
            // GONE so it takes no space.
            if (this.cardAdapter.getItemCount() == 0) {
                holder.list.setVisibility(View.GONE);
            } else {
                holder.list.setVisibility(View.VISIBLE);
            }

            this.applyCarouselTheme(holder);

        } else if (type == 0) {
            rowView = this.createFooterView(rowView, parent);
        } else {
            // position - 1 skips the carousel row, so inner position 0 is list position 1.
            rowView = this.getInnerView(position - 1, rowView, parent);
        }

        return rowView;
    }

    private void applyCarouselTheme(CarouselViewHolder holder) {
        Theme t = theme.listTheme;
        holder.root.setBackgroundColor(holder.root.getContext().getResources().getColor(t.getCarouselBackgroundColor()));
    }
}
