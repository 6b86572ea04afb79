/*
 * Shows share targets in a list view, one row per ShareTarget with its label and icon. Targets are
 * appended with addItem, and the row count can be capped: when the limit is on and a positive
 * maximum is set, only the first maxCount targets are shown. launchItem and getItemKey index the
 * full list, so callers pass positions taken from the shown rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActionAdapter extends BaseAdapter {

    private ArrayList<ShareTarget> items = new ArrayList<ShareTarget>();
    /**
     * -1 means no cap has been set; getCount ignores any value that is not positive.
     */
    private int maxCount = -1;
    private boolean limited;

    public void addItem(ShareTarget item) {
        items.add(item);
    }

    public void enableLimit() {
        limited = true;
    }

    public void disableLimit() {
        limited = false;
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    public boolean hasMore() {
        // Compares the full list size with maxCount whether or not the limit is on; for example, 7
        // items with a cap of 5 gives true.
        return items.size() > maxCount;
    }

    @Override
    public int getCount() {
        // Example: 7 items with a cap of 5 and the limit on gives 5, while a cap of 5 with 3
        // items, or the limit off, gives the item count.
        return (limited && maxCount > 0 && maxCount < items.size()) ? maxCount : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one. Only new rows are inflated, and each
        // gets a holder stored as its tag, so later calls skip the findViewById lookups.
        View v = convertView;
        ActionItemHolder holder;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(LayoutResources.ss_action_item, null);
            holder = new ActionItemHolder();
            holder.label = (TextView)v.findViewById(IdResources.ss_action_item_text);
            holder.icon = (ImageView)v.findViewById(IdResources.ss_action_item_icon);
            v.setTag(holder);
        } else {
            holder = (ActionItemHolder)v.getTag();
        }

        ShareTarget item = items.get(position);

        holder.label.setText(item.getLabel());
        holder.icon.setImageDrawable(item.getIcon());

        return v;
    }

    public void launchItem(Context context, int position) {
        // Indexes the full list; a position past its end throws.
        ShareTarget item = (ShareTarget)items.get(position);
        item.launch(context);
    }

    public String getItemKey(int position) {
        // Past-the-end positions yield an empty key instead of throwing.
        if (position >= items.size()) {
            return "";
        }
        ShareTarget target = (ShareTarget)items.get(position);
        return target.getKey();
    }

}
