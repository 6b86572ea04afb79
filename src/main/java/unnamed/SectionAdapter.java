/*
 * Backs a navigation list made of one or two built-in header entries followed by one entry for
 * each UserProfile. setItems builds the SectionItem array. getView inflates or recycles a row, and
 * bindView fills and themes it and stores the item in the row's holder. The shared click listener
 * reads that item back and chooses an action from its fields: post a group visit event, open
 * SectionListActivity for a list type, post the TV event for the flagged entry, or open a link
 * with ACTION_VIEW.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.net.Uri;

import com.lordelio.android.app.otto.GoTVAppEvent;
import com.lordelio.android.app.otto.VisitGroupEvent;
import com.lordelio.android.app.ui.SectionListActivity;

public class SectionAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	private SectionItem[] items;
    private ThemeController theme;

    private boolean isModernApi;

	public SectionAdapter(Context context, ThemeController theme) {
		this.context = context;
		this.theme = theme;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // On API 14 and above a second, global header entry is added.
        isModernApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		// Starting with an empty profile array leaves items holding only the headers, so getCount
		// works before real data arrives.
		setItems(new UserProfile[0]);
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int pos) {
		if (getCount() == 0) return null;
		return items[pos];
	}

	public long getItemId(int pos) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = inflater.inflate(R.layout.row_section_list, null);

			ItemViewHolder holder = new ItemViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.row_section_image);
			holder.title = (TextView) view.findViewById(R.id.row_section_title);
			holder.divider = view.findViewById(R.id.row_divider);
			
			view.setTag(holder);
		}

		// Binding runs on every call, whether the row is freshly inflated or recycled.
		bindView(position, view);
		return view;
	}

	public void bindView(int pos, View view) {

		ItemViewHolder holder = (ItemViewHolder) view.getTag();

		if (holder == null) return;

		SectionItem item = (SectionItem)getItem(pos);

		if (item == null) return;

		holder.item = item;

		view.setOnClickListener(itemClickListener);

        // An image URL takes priority over an icon. Header entries have no URL, so they show their
        // icon.
        if (item.getImageUrl() != null) {
            ImageLoaderHelper.showImageWith(holder.image, item.getImageUrl(), ImageCacheManager.getDefaultImageOptions());
        } else if (item.getIcon() != null) {
            holder.image.setImageDrawable(item.getIcon());
        }

		holder.title.setText(item.getTitle());

        applyTheme(view, holder, theme.listTheme);
	}
	
	private void applyTheme(View view, ItemViewHolder holder, Theme listTheme) {
        // Without a list theme the row keeps its layout's default look.
        if (listTheme == null) return;

        view.setBackgroundResource(listTheme.getRowBackground());

        holder.title.setTextColor(context.getResources().getColor(listTheme.getTitleTextColor()));
        
        holder.divider.setBackgroundResource(listTheme.getDividerBackground());

    }

	AppManager bus = AppManager.getInstance();

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			ItemViewHolder holder = (ItemViewHolder) v.getTag();

			if (holder == null) return;

			SectionItem item = holder.item;

			if (item == null) return;

            // The branches are checked in the order section, list type, flag, link, and the first
            // match wins. A profile entry therefore always posts VisitGroupEvent, and the home
            // entry opens the list.
            if (item.getSection() != null) {
                bus.post(new VisitGroupEvent(item.getSection()));

			} else if (item.getListType() > 0) {
				if (item.getListType() == 3) {
					Logger.logDrawerItemClick("Fresh");
				}

				Intent intent = new Intent(context, SectionListActivity.class);
				intent.putExtra("list_type", item.getListType());
				intent.putExtra("group_id", "1");
				// Example: list type 3, the home entry, gives group_id "1" and tag "1-3".
				intent.putExtra("tag", "1-" + item.getListType());
				context.startActivity(intent);

			} else if (item.isFlagged()){
                Logger.logGoTvClick();
				
                bus.post(new GoTVAppEvent());
                
			} else if (item.getLink() != null) {
				
				String link = item.getLink();
			  	Uri uri = Uri.parse(link);
			  	Intent intent = new Intent();
			  	intent.setAction(Intent.ACTION_VIEW);
			  	intent.setData(uri);
			  	context.startActivity(intent);
			}
		}
	};

    private int getHeaderCount() {
        // The header count must match the number of entries setItems writes before the profiles:
        // home only, plus global on API 14 and above.
        return isModernApi ? 2 : 1;
    }

    /**
     * A null argument leaves the current items unchanged.
     */
    public void setItems(UserProfile[] sections) {
        if (sections != null) {
            String header;

            int headerCount = getHeaderCount();
            int offset = 0;

            SectionItem[] items = new SectionItem[sections.length + headerCount];

            BitmapDrawable icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_home);
            header = context.getString(R.string.nav_drawer_home);
            items[offset] = new SectionItem(icon, header);
            // offset++ sets the home entry's list type and then moves offset to 1, so the global
            // entry goes right after it.
            items[offset++].setListType(3);

            if (isModernApi) {
                icon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_global);
                header = context.getString(R.string.nav_drawer_global);
                items[offset] = new SectionItem(icon, header);
                items[offset++].setFlagged(true);
            }

            for(int i = 0; i < sections.length; i++) {
                // Profiles start after the headers. With 5 profiles on API 14 and above the array
                // has 7 slots, and the profiles fill indexes 2 to 6.
                items[i + headerCount] = new SectionItem(sections[i]);
            }

            this.items = items;
        }
	}
}
