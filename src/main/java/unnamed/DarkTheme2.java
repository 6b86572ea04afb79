/*
 * Dark palette that NotifAdapter starts with until setTheme swaps it; every getter returns an
 * Android resource id, never a resolved color or drawable.
 */
package unnamed;

import com.lordelio.android.app.R;

public class DarkTheme2 implements ThemeColors {
    @Override
    public int getPrimaryTextColor() {
        return R.color.morpheus_darktheme_text1;
    }

    @Override
    public int getSecondaryTextColor() {
        return R.color.morpheus_darktheme_text2;
    }

    @Override
    public int getDividerColor() {
        return R.color.morpheus_darktheme_divider;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.morpheus_darktheme_bg;
    }

    /**
     * These two return drawable ids rather than R.color ids; the adapter loads them with
     * getDrawable and sets them as row backgrounds.
     */
    @Override
    public int getItemBackground() {
        return Drawables.morpheus_darktheme_notif_item_bg;
    }

    @Override
    public int getItemHighlightBackground() {
        return Drawables.morpheus_darktheme_notif_item_highlight_bg;
    }
}
