/*
 * Callback that receives a Theme through onThemeChanged.
 */
package unnamed;

public interface ThemeChangeListener {
    void onThemeChanged(Theme theme);
}
