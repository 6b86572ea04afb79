/*
 * Holds four public boolean flags, all false on construction. ThemeController creates one for each
 * of its instances.
 */
package unnamed;

public class ColorFlags
{
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;

    public ColorFlags() {
        this.flagA = false;
        this.flagB = false;
        this.flagC = false;
        this.flagD = false;
    }
}
