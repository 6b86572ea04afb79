package unnamed;

/**
 * Colours of the notification pages (ThemeController.pageTheme): LightTheme and DarkTheme2. Every
 * method returns a resource id; the item backgrounds are drawables, the others color resources.
 */
public interface ThemeColors {
    int getPrimaryTextColor();

    int getSecondaryTextColor();

    int getDividerColor();

    int getBackgroundColor();

    int getItemBackground();

    int getItemHighlightBackground();
}
