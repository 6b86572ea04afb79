/*
 * One notification row's data and behavior; NotifAdapter reads its title, time text, bitmaps,
 * highlight flag and click listener on each bind. Defaults show the right image, leave the row
 * unhighlighted and give no click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public abstract class NotifListItem {
    public abstract CharSequence getTitle(Context context);

    public abstract CharSequence getTimeText(Context context);

    public abstract Bitmap getLeftImage(Context context);

    public boolean isRightImageShown() {
        return true;
    }

    public abstract Bitmap getRightImage(Context context);

    public boolean isHighlighted() {
        return false;
    }

    public abstract String getDescription(Context context);

    public abstract String getLink();

    public abstract String getKey();

    //this can be null if nothing should be done when clicked
    public View.OnClickListener getClickListener() {
        return null;
    }
}
