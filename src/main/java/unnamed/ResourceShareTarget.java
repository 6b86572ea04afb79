/*
 * Share target whose label and icon come from resource ids. The label is resolved at construction,
 * so a usable context is needed then; the icon is resolved only in loadResources.
 */
package unnamed;

import android.content.Context;

public abstract class ResourceShareTarget extends ShareTarget {

    private int labelRes;
    private int iconRes;

    public ResourceShareTarget(Context context, int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        setLabel(context.getString(getLabelRes()));
    }

    @Override
    public void loadResources(Context context) {
        super.loadResources(context);
        // Replaces any icon set earlier.
        setIcon(context.getResources().getDrawable(getIconRes()));
    }

    public int getLabelRes() {
        return this.labelRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

}
