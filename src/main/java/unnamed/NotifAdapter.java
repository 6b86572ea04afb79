/*
 * Adapts a list of NotifListItem objects to list rows: getView inflates or recycles a row and
 * caches its views in a NotifViewHolder, then bindView fills text, images and click listener and
 * ends with applyTheme, which turns the current ThemeColors ids into colors and backgrounds.
 * Subclasses override the protected hooks to change layout, binding or theming.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class NotifAdapter extends BaseAdapter {
    /**
     * The caller's list is kept, not copied, so its later changes show only after
     * notifyDataSetChanged.
     */
    ArrayList<NotifListItem> items;

    public NotifAdapter(ArrayList<NotifListItem> items) {
        this.items = items;
        // Rows use the dark palette until setTheme is called.
        theme = new DarkTheme2();
    }

    ThemeColors theme;

    public void setTheme(ThemeColors theme) {
        this.theme = theme;
        // Rebinds the visible rows so the new theme reaches views already on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        NotifListItem item = items.get(i);
        NotifViewHolder holder;
        // Null means there is no row to recycle; otherwise the holder cached in the tag is reused
        // and no view lookups run.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(getLayoutId(), null);

            //bind views in convertView to holder fields
            holder = new NotifViewHolder();
            holder.container = convertView.findViewById(Ids.container);
            holder.title = ViewFinder.findTextView(convertView, Ids.text);
            holder.timeText = ViewFinder.findTextView(convertView, Ids.timeText);
            holder.leftImage = ViewFinder.findImageView(convertView, Ids.thumbLeft);
            holder.rightImage = ViewFinder.findImageView(convertView, Ids.thumbRight);

            // The else branch relies on this tag; bindView then runs for new and recycled rows
            // alike.
            convertView.setTag(holder);
        } else {
            holder = (NotifViewHolder) convertView.getTag();
        }

        bindView(parent.getContext(), holder, item);

        return convertView;
    }

    //override this to give a custom layout for each item
    protected int getLayoutId() {
        return Layouts.morpheus_notif_item;
    }

    //override this if you need to change some layout properties in subclasses
    protected void bindView(Context context, NotifViewHolder holder, NotifListItem item) {
        holder.title.setText(item.getTitle(context));
        holder.timeText.setText(item.getTimeText(context));
        // Set both ways because a recycled row may still be GONE from an earlier item.
        if (!item.isRightImageShown()) holder.rightImage.setVisibility(View.GONE);
        else holder.rightImage.setVisibility(View.VISIBLE);
        bindImages(context, holder, item);
        // Set even when the item returns null, which clears a listener left over from the row's
        // earlier item.
        holder.container.setOnClickListener(item.getClickListener());
        applyTheme(context, theme, holder, item);
    }

    //override this if you need to customise the image binding depending on your notif type
    protected void bindImages(Context context, NotifViewHolder holder, NotifListItem item) {
        holder.leftImage.setImageBitmap(item.getLeftImage(context));
        // A hidden right image keeps its old bitmap; bindView has already set it GONE.
        if (item.isRightImageShown()) holder.rightImage.setImageBitmap(item.getRightImage(context));
    }

    //override this if you want to apply themes in ways other than changing text colors or changing background
    protected void applyTheme(Context context, ThemeColors theme, NotifViewHolder holder, NotifListItem item) {
        //font color themes
        holder.title.setTextColor(resolveColor(context, theme.getPrimaryTextColor()));
        // Theme getters return resource ids, so both text colors go through resolveColor.
        holder.timeText.setTextColor(resolveColor(context, theme.getSecondaryTextColor()));

        //item background theme
        if (item.isHighlighted())
            VisibilityUtils.setBackground(holder.container, loadDrawable(context, theme.getItemHighlightBackground()));
        else VisibilityUtils.setBackground(holder.container, loadDrawable(context, theme.getItemBackground()));
    }

    private Drawable loadDrawable(Context context, int id) {
        //noinspection deprecation
        return context.getResources().getDrawable(id);
    }

    /**
     * Turns a color resource id into the ARGB value setTextColor expects; passing the id itself
     * would be read as a color.
     */
    private int resolveColor(Context context, int resId) {
        //noinspection deprecation
        return context.getResources().getColor(resId);
    }


}
