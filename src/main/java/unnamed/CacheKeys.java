package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Where the app's server is, and the keys of its caches. The base URL is taken, in this order,
 * from setBaseUrl, the system property "app.base_url", the "base_url" value of the app's settings
 * file, and DEFAULT_BASE_URL (this machine).
 */
public class CacheKeys {

    /**
     * Start of the cache key that is made each time the app's version changes.
     */
    public static final String PREFIX = "cache-";

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089";

    public static final String BASE_URL_PROPERTY = "app.base_url";

    public static final String BASE_URL_PREF = "base_url";

    /**
     * When set, list scrolling asks for no images ahead of the visible rows.
     */
    public static boolean prefetchDisabled = false;

    private static String baseUrl;

    /**
     * With no trailing slash, e.g. http://127.0.0.1:8089.
     */
    public static String getBaseUrl() {
        String url = baseUrl;
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(BASE_URL_PROPERTY);
        }
        if (TextUtils.isEmpty(url)) {
            Context context = AppSettings.getInstance().context;
            if (context != null) {
                SharedPreferences prefs = context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
                url = prefs.getString(BASE_URL_PREF, null);
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_BASE_URL;
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * null goes back to the property, the stored setting or the default.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
