/*
 * Returns an identifier that stays the same across launches. On the first call it creates a random
 * UUID and stores it in private shared preferences. The id is then cached in a static field for
 * the rest of the process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UniqueIdProvider {
    private static String uniqueId = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Synchronized on the class, so two threads calling at once cannot create and store two
     * different ids.
     */
    public synchronized static String getUniqueId(Context context) {
        if (uniqueId == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueId);
                // commit writes synchronously, so the id is saved before it is returned.
                editor.commit();
            }
        }
        return uniqueId;
    }
}
