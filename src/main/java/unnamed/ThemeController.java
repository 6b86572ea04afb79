/*
 * Picks dark or light theme objects for lists, comments and pages from the dark theme setting, and
 * can announce the switch with a ThemeSwitchedEvent on the default bus. The constructor applies
 * the current setting without posting an event, then sets fontSize to 1 and creates fresh
 * ColorFlags and ViewSettings.
 */
package unnamed;

import com.lordelio.android.app.otto.ThemeSwitchedEvent;

public class ThemeController
{
    private static AppManager settings;
    public Theme listTheme;
    public CommentTheme commentTheme;
    public ThemeColors pageTheme;
    public boolean pendingTheme;
    public int fontSize;
    public ColorFlags colors;
    public ViewSettings layout;

    static {
        settings = AppManager.getInstance();
    }

    public ThemeController() {
        this.applyCurrentTheme();
        this.pendingTheme = false;
        this.fontSize = 1;
        this.colors = new ColorFlags();
        this.layout = new ViewSettings();
    }

    public void applyCurrentTheme() {
        this.applyTheme(settings.getSettings().isDarkTheme(), false);
    }

    public void applyThemeWithEvent() {
        this.applyTheme(settings.getSettings().isDarkTheme(), true);
    }

    /**
     * All three theme fields are replaced together, so dark and light are never mixed. The event
     * carries the same flag that chose them.
     */
    public void applyTheme(boolean isDarkTheme, boolean postEvent) {
        if (isDarkTheme) {
            this.listTheme = new DarkListTheme();
            this.commentTheme = new DarkTheme();
            this.pageTheme = new DarkTheme2();
        } else {
            this.listTheme = new Theme();
            this.commentTheme = new DefaultTheme();
            this.pageTheme = new LightTheme();
        }
        if (postEvent) {
            EventBus.getDefaultBus().post(new ThemeSwitchedEvent(isDarkTheme));
        }
    }

}
