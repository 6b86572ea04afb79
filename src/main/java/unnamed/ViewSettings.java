/*
 * Holds a label and an animation flag. The flag is true only when the config enables animations
 * and the API level is at least 14.
 */
package unnamed;

import android.os.Build;

public class ViewSettings
{
    public String label;
    private AppManager settings = AppManager.getInstance();
    public boolean animationsEnabled = this.settings.getConfig().isAnimationEnabled() && Build.VERSION.SDK_INT >= 14;

    public ViewSettings() {
    }
}
