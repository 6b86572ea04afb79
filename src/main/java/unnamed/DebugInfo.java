/*
 * Builds the text lines of the debug dialog as string arrays, one entry per line: the app's
 * version, debug flag, device id, login state and launch count, then the device's maker, model,
 * Android release, API level and screen size.
 */
package unnamed;

import android.os.Build;
import android.util.DisplayMetrics;

import com.lordelio.android.app.GagApplication;

/**
 * Lines for the debug dialog: the app's build and state, and the device it runs on.
 */
public class DebugInfo
{
    /**
     * Reads the AppManager singleton and its settings once, so every line reports the same
     * instance's state at the moment of the call.
     */
    public static String[] getAppInfo() {
        AppManager app = AppManager.getInstance();
        AppSettings settings = app.getSettings();
        return new String[] {
                "Version: " + GagApplication.versionName + " (" + GagApplication.versionCode + ")",
                "Debug: " + GagApplication.isDebug,
                "Device id: " + settings.getDeviceId(),
                "Logged in: " + app.getAccount().isLoggedIn(),
                "Launch count: " + settings.getLaunchCount()
        };
    }

    public static String[] getDeviceInfo() {
        // The metrics come from the app context held by AppManager, so the size is in pixels and
        // the density in dpi.
        DisplayMetrics metrics = AppManager.getInstance().context.getResources().getDisplayMetrics();
        return new String[] {
                "Device: " + Build.MANUFACTURER + " " + Build.MODEL,
                "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")",
                "Screen: " + metrics.widthPixels + "x" + metrics.heightPixels + " @" + metrics.densityDpi + "dpi"
        };
    }
}
