/*
 * Holds a label and icon loaded together, as stored in IconCache.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class LabelIconPair {

    public CharSequence label;
    public Drawable icon;

    public LabelIconPair(CharSequence label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

}
