/*
 * A dark variant of DefaultTheme: it overrides the text, border and background colors, the item
 * background and the highlight background. The three highlight text colors are inherited from
 * DefaultTheme.
 */
package unnamed;

public class DarkTheme extends DefaultTheme {
    @Override
    public int textColor() {
        return ResColor.cs_dark_theme_color1;
    }

    @Override
    public int itemBackground() {
        return DrawableIds2.cs_dark_item_background;
    }

    @Override
    public int borderColor() {
        return ResColor.cs_dark_theme_border1;
    }

    @Override
    public int backgroundColor() {
        return ResColor.cs_dark_theme_background4;
    }

    @Override
    public int highlightBackground() {
        return ResColor.cs_dark_theme_highlight_background;
    }
}
