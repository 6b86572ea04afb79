/*
 * Row views found once per inflated row, then reused from its tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NotifViewHolder {
    public TextView title, timeText;
    public ImageView leftImage, rightImage;
    public View container;
}
