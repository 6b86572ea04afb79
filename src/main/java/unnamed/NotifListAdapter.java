/*
 * Extends the notification list adapter with an optional loading row, shown as a rotating spinner
 * after the last item. View type 0 is reserved for that row and every base type is shifted up by
 * one, so getViewTypeCount, getItemViewType, getCount and getView must stay in step. The adapter
 * also clears and loads the two row images and sets the left image background from the item's
 * description.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmevo.android.comments.ui.widget.RotatingImageView;

import java.util.ArrayList;

public class NotifListAdapter extends NotifAdapter {

    private boolean loadingVisible = false;

    private RotatingImageView loadingIndicator;

    public NotifListAdapter(ArrayList<NotifListItem> items) {
        super(items);
    }

    public void setLoadingVisible(boolean value) {
        loadingVisible = value;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    /**
     * For example, with 10 items and loadingVisible true, getCount returns 11, position 10 gets
     * type 0, and position 3 gets its base type plus one.
     */
    @Override
    public int getItemViewType(int position) {
        if (loadingVisible && position + 1 == getCount()) {
            return 0;
        } else {
            return super.getItemViewType(position) + 1;
        }
    }

    @Override
    public int getCount() {
        int count = super.getCount();

        if (loadingVisible) {
            count++;
        }

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            // The spinner is started or stopped only when its view is first inflated; a recycled
            // spinner view is returned unchanged. loadingIndicator points at the most recently
            // inflated spinner.
            if (convertView == null) {
                convertView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_spinner, null);
                loadingIndicator = (RotatingImageView) convertView.findViewById(R.id.loading_spinner);
                if (loadingVisible) {
                    startSpinner();
                } else {
                    stopSpinner();
                }
            }
        } else {
            convertView = super.getView(position, convertView, parent);
        }
        return convertView;
    }

    @Override
    protected void bindImages(Context context, NotifViewHolder holder, NotifListItem item) {
        // Both images are cleared first, so a recycled row does not keep the previous item's
        // bitmaps, in particular a right image that this item does not show.
        holder.leftImage.setImageBitmap(null);
        holder.rightImage.setImageBitmap(null);
        // [LEFT IMAGE]
        ImageLoaderHelper.showImageDefault(holder.leftImage, UrlParts.buildKey(item.getLink(), "noti"));

        // [RIGHT IMAGE]
        if (item.isRightImageShown()) {
            ImageLoaderHelper.showImageDefault(holder.rightImage, UrlParts.buildKey(item.getKey(), "noti"));
        }
    }

    @Override
    protected void applyTheme(Context context, ThemeColors colors, NotifViewHolder holder, NotifListItem item) {
        super.applyTheme(context, colors, holder, item);

        if (StringUtils.isEmpty(item.getDescription(context))) {
            holder.leftImage.setBackgroundColor(Color.WHITE);
        } else {
            holder.leftImage.setBackgroundColor(-5329234);
        }
    }

    private void startSpinner() {
        if (loadingIndicator != null) {
            loadingIndicator.startRotation();
        }
    }

    public void stopSpinner() {
        if (loadingIndicator != null) {
            loadingIndicator.clearAnimation();
        }
    }
}
