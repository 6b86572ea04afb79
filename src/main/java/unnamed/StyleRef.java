/*
 * Pairs an int styleId with a Style object in public, reassignable fields.
 */
package unnamed;

public class StyleRef {
    public int styleId;
    public Style style;

    public StyleRef(int styleId, Style style) {
        this.styleId = styleId;
        this.style = style;
    }
}
