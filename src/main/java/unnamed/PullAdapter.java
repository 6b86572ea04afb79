/*
 * Forwards every row query and view to the wrapped adapter, so this class adds only removal.
 * Data-set observers are registered on both adapters, so a change announced by either one reaches
 * the list.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Wraps the list's adapter so that a row can be taken out of the list: removeItem hands the data
 * position to the callback, which drops the item from the data; the wrapped adapter's rows are
 * shown unchanged.
 */
public class PullAdapter<T> extends BaseAdapter {

    private final BaseAdapter adapter;
    private final DismissCallback callback;
    /**
     * Stays null until setListView, and removeItem passes it to the callback as it is.
     */
    private ListView listView;

    public PullAdapter(BaseAdapter adapter, DismissCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void removeItem(int position) {
        // The position goes as a one-element array, and the callback must drop the item from the
        // wrapped adapter's data, because getCount and getView read straight from it.
        callback.onDismiss(listView, new int[]{position});
        // Runs after the callback, so observers see the already shortened data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return adapter.getView(position, convertView, parent);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(android.database.DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // The observer is registered twice, so notifyDataSetChanged on the wrapped adapter also
        // refreshes the list.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // Mirrors registration, so the observer is removed from both adapters.
        adapter.unregisterDataSetObserver(observer);
    }
}
