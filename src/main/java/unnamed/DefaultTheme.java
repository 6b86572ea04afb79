/*
 * Supplies resource ids, not resolved colors, for each CommentTheme slot. The adapter's applyTheme
 * resolves the color ids through getColor and passes the background ids to setBackgroundResource.
 * It is also the adapter's fallback when no theme is set.
 */
package unnamed;

public class DefaultTheme implements CommentTheme {
    @Override
    public int textColor() {
        return ResColor.cs_default_theme_color1;
    }


    @Override
    public int borderColor() {
        return ResColor.cs_default_theme_border1;
    }

    @Override
    public int backgroundColor() {
        return ResColor.cs_default_theme_background4;
    }

    @Override
    public int highlightColor1() {
        return ResColor.cs_default_theme_highglight_color1;
    }

    @Override
    public int highlightColor2() {
        return ResColor.cs_default_theme_highglight_color2;
    }

    @Override
    public int highlightColor3() {
        return ResColor.cs_default_theme_highglight_color3;
    }

    @Override
    public int highlightBackground() {
        return ResColor.cs_default_theme_highlight_background;
    }

    @Override
    public int itemBackground() {
        return DrawableIds2.cs_default_item_background;
    }
}
