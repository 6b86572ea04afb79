package unnamed;

/**
 * Dark palette given as resource ids, resolved at bind time. This is NotifAdapter's default theme.
 */
public class DarkTheme2 implements ThemeColors {
    @Override
    public int getPrimaryTextColor() {
        return Colors.morpheus_darktheme_text1;
    }

    @Override
    public int getSecondaryTextColor() {
        return Colors.morpheus_darktheme_text2;
    }

    @Override
    public int getDividerColor() {
        return Colors.morpheus_darktheme_divider;
    }

    @Override
    public int getBackgroundColor() {
        return Colors.morpheus_darktheme_bg;
    }

    @Override
    public int getItemBackground() {
        return Drawables.morpheus_darktheme_notif_item_bg;
    }

    @Override
    public int getItemHighlightBackground() {
        return Drawables.morpheus_darktheme_notif_item_highlight_bg;
    }
}
