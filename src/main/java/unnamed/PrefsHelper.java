package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The feedback library's own preferences ("feedback" file): the feedback types the server sent
 * last, as JSON under "feedback-types".
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "feedback";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or null when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
