/*
 * Adapts a PostListDataManager to a list. Counts and items come from the data manager, while view
 * types, row views and theming come from the CompositePostDelegate renderer. notifyDataSetChanged
 * raises a dataChanged flag and the next getView clears it. While the flag is up, recyclePostView
 * and the bind methods do nothing, so renderer updates are skipped between a change notification
 * and the next row build.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class PostListAdapter extends BaseAdapter {

    ThemeController theme;

    PostListDataManager postList;

    CompositePostDelegate cellRenderer;

    boolean dataChanged;

    boolean enabled;

    private Context context;
    LayoutInflater inflater;

    private static AppManager eventBus = AppManager.getInstance();

    public PostListAdapter(Context context, ThemeController theme, PostListDataManager postList, CompositePostDelegate cellRenderer) {
        this.context = context;
        this.theme = theme;
        this.cellRenderer = cellRenderer;
        // The renderer gets the context and theme data before any row is requested from it.
        this.cellRenderer.setContext(context);
        this.cellRenderer.setAdData(theme);
        this.postList = postList;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.enabled = true;
    }

    public int getCount() {
        return postList.getItemCount();
    }

    public Object getItem(int position) {
        return postList.getItem(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return cellRenderer.viewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return cellRenderer.viewTypeFor(getPost(position));
    }

    public View getView(final int position, View rowView, ViewGroup parent) {
        // Clearing the flag here re-enables the bind methods as soon as the list starts rebuilding
        // rows.
        this.dataChanged = false;

        Object object = getItem(position);

        rowView = cellRenderer.getView(position, rowView, parent, object);
        // getPost casts getItem's result to PostItem, so any item of another type would throw a
        // ClassCastException here and in getItemViewType.
        cellRenderer.applyThemeFor(theme.listTheme, rowView, getPost(position));

        return rowView;
    }

    @Override
    public void notifyDataSetChanged() {
        // all render methods should check dataChanged
        this.dataChanged = true;
        super.notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PostItem getPost(int position) {
        return (PostItem)getItem(position);
    }

    protected void setRendererFlag(boolean val) {
        cellRenderer.setShowFooter(val);
    }

    /**
     * This method, bindPostView, bindPost and bindPosition all skip the renderer call while
     * dataChanged is true, so they act only on rows built after the latest change.
     */
    public void recyclePostView(View view) {
        if (!dataChanged) {
            cellRenderer.findHolder(view);
        }
    }

    public void bindPostView(View view, int pos, int offset) {
        if (!dataChanged) {
            PostItem p = getPost(pos);
            cellRenderer.onViewSizeChanged(view, p, pos, offset);
        }
    }

    public void bindPost(View view, PostItem post) {
        if (!dataChanged) cellRenderer.refreshLayout(view, post);
    }

    public void bindPosition(View view, int pos) {
        if (!dataChanged) cellRenderer.onViewScrolled(view, pos);
    }
}
