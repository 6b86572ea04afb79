package unnamed;

/**
 * Colours of the comment screens (ThemeController.commentTheme): DefaultTheme and its dark variant
 * DarkTheme. Every method returns a resource id; itemBackground is a drawable, the others are
 * color resources.
 */
public interface CommentTheme {
    int textColor();

    int borderColor();

    int backgroundColor();

    int highlightColor1();

    int highlightColor2();

    int highlightColor3();

    int highlightBackground();

    int itemBackground();
}
