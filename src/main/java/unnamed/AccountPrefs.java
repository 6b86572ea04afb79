package unnamed;

import android.content.Context;

public class AccountPrefs
{
    /**
     * The email that AppSettings.setEmail stored last, or null.
     */
    public static String getSavedEmail(Context context) {
        return context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).getString(AppSettings.KEY_EMAIL, null);
    }
}
