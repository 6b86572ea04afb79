/*
 * Light palette a caller can pass to NotifAdapter.setTheme in place of the default DarkTheme2; it
 * mirrors that class getter for getter, using morpheus_theme resources instead of
 * morpheus_darktheme ones.
 */
package unnamed;

import com.lordelio.android.app.R;

public class LightTheme implements ThemeColors {
    @Override
    public int getPrimaryTextColor() {
        return R.color.morpheus_theme_text1;
    }

    @Override
    public int getSecondaryTextColor() {
        return R.color.morpheus_theme_text2;
    }

    @Override
    public int getDividerColor() {
        return R.color.morpheus_theme_divider;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.morpheus_theme_bg;
    }

    @Override
    public int getItemBackground() {
        return Drawables.morpheus_theme_notif_item_bg;
    }

    @Override
    public int getItemHighlightBackground() {
        return Drawables.morpheus_theme_notif_item_highlight_bg;
    }


}
