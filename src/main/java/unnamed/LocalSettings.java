/*
 * Keeps the device-only flags in the SharedPreferences file "local_settings" and opens it on each
 * call through AppSettings' context. The first-launch time and the encryption-migration flag both
 * fall back to defaults until they are written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that belong to this device only, in their own file.
 */
public class LocalSettings
{
    private static final LocalSettings instance = new LocalSettings();

    public static LocalSettings getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // AppSettings' context must be set before any getter or setter here runs.
        return AppSettings.getInstance().context.getSharedPreferences("local_settings", Context.MODE_PRIVATE);
    }

    /**
     * 0 until initFirstLaunchTime runs.
     */
    public long getFirstLaunchTime() {
        return prefs().getLong("first_launch_time", 0L);
    }

    public void initFirstLaunchTime() {
        // Overwrites the stored time on every call; apply writes in the background.
        prefs().edit().putLong("first_launch_time", Clock.now()).apply();
    }

    public boolean isEncryptionMigrated() {
        // False until setEncryptionMigrated(true) has run.
        return prefs().getBoolean("encryption_migrated", false);
    }

    public void setEncryptionMigrated(boolean migrated) {
        prefs().edit().putBoolean("encryption_migrated", migrated).apply();
    }
}
