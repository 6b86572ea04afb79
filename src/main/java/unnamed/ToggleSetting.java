/*
 * Holds an on/off value that starts enabled; saveEnabled writes it through the settings'
 * saveSetting.
 */
package unnamed;

public class ToggleSetting
{
    public boolean enabled;

    public ToggleSetting() {
        this.enabled = true;
    }

    public void saveEnabled() {
        AppManager.getInstance().getSettings().saveSetting(this.enabled);
    }
}
