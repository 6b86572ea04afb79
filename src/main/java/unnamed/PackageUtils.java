package unnamed;

import android.content.pm.PackageManager;

/**
 * Questions about the other apps on the device.
 */
public class PackageUtils {

    /**
     * True when an app with this package name is installed.
     */
    public static boolean isInstalled(String packageName) {
        try {
            AppManager.getInstance().context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
