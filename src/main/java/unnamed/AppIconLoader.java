package unnamed;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The icon of an app, or of one of its activities when a class name is given; null when the app
 * is not installed.
 */
public class AppIconLoader {

    public static Drawable loadIcon(PackageManager pm, String packageName, String className) {
        try {
            if (className != null) {
                return pm.getActivityIcon(new ComponentName(packageName, className));
            }
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
