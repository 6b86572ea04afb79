/*
 * Row holder for the section list. It also keeps the bound SectionItem so the click listener can
 * read it from the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	ImageView image;
	TextView title;
	View divider;
	
	SectionItem item;

}
