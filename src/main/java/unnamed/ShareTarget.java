/*
 * Base share target holding a label and an icon, both null until set. Subclasses supply the launch
 * action and a key, and may override loadResources to fill in the label and icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public abstract class ShareTarget {

    private CharSequence label;
    private Drawable icon;

    public CharSequence getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void loadResources(Context context) {
        // No op
    }

    public void setLabel(CharSequence label) {
        this.label = label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public abstract void launch(Context context);
    public abstract String getKey();

}
