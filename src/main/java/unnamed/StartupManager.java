/*
 * Checks whether the app's version code differs from the one saved in AppSettings. On a change it
 * marks a reset pending, clears caches, session and retry state, applies version-specific
 * settings, and then saves the new version so the next check sees no change. checked makes later
 * calls on the singleton return immediately.
 */
package unnamed;

import com.lordelio.android.app.GagApplication;

public class StartupManager {
    private static StartupManager instance = new StartupManager(); 
    private static AppManager settings = AppManager.getInstance();
    private boolean resetPending = false;
    private boolean checked = false;
    
    private StartupManager() {
        
    }
    
    public static StartupManager getInstance() {
        return instance;
    }
    
    public void checkVersion() {
        if (checked) {
            return ;
        }
        AppSettings cfg = settings.getSettings();
        int oldVer = cfg.getSavedVersionCode();
        if(oldVer != GagApplication.versionCode) {
            resetPending = true;
            resetState();
            applyVersionChange(oldVer, GagApplication.versionCode);
            cfg.saveVersion(GagApplication.versionName, GagApplication.versionCode);
        }
        checked = true;
    }
    
    public boolean isResetPending() {
        return resetPending;
    }
    
    private void resetState() {  
        AppSettings cfg = settings.getSettings();
        CacheManager.getInstance().setStale(true, -1);
        CacheManager.getInstance().setExpired(true, -1);
        cfg.setLastUpdate(0);
        long now = Clock.now();
        // Appending the current time gives the cache key a new value on each reset.
        cfg.setCacheKey(CacheKeys.PREFIX + now);
        cfg.setSession(null);
        cfg.setAttempts(0);
        // The next check falls two days after the reset time.
        cfg.setNextCheck(now + Clock.daysToMillis(2));
        cfg.setVersionState(1);
    }
    
    private void applyVersionChange(int oldVer, int newVer) {
        // Saved versions below 100 also get the default feed reset and the last refresh cleared.
        if (oldVer < 100) {
            AppSettings cfg = settings.getSettings();
            cfg.setDefaultFeed(1, "1", null, 0, 0, 0);
            cfg.setLastRefresh(0);
        }
        // Only a change in the major part (version / 100) clears the flag
        int diff = newVer / 100 - oldVer / 100;
        if (diff != 0) {
            settings.getSettings().setNeedsRefresh(false);
        }
    }

}
