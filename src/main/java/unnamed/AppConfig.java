package unnamed;

import android.content.res.Resources;
import android.os.Build;

/**
 * Fixed values of this build and device: image caching and tiling, features and device facts.
 */
public class AppConfig
{
    private static final AppConfig instance = new AppConfig();

    /**
     * Part of every cached file's name; raising it makes earlier cached files unused.
     */
    public int cacheVersion = 1;

    /**
     * Scale passed to the thumbnail URL builder.
     */
    public int thumbnailScale = 1;

    /**
     * Size in pixels of the tiles that long images are cut into.
     */
    public int tileWidth = 512;
    public int tileHeight = 512;

    /**
     * How many posts ahead of the visible one are downloaded.
     */
    public int preloadLimit = 3;

    public int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * Name of the build's distribution channel, sent with requests and logs.
     */
    public String channel = "android";

    public String manufacturer = Build.MANUFACTURER;
    public String osRelease = Build.VERSION.RELEASE;

    public boolean uploadAllowed = true;
    public boolean nsfwEnabled = true;
    public boolean inlineMp4Enabled = true;
    public boolean footerEnabled = true;

    /**
     * Pixels at the top of a post image that are not part of the picture; tiling skips them.
     */
    private int headerOffset = 0;

    private boolean gcmDisabled = false;

    public static AppConfig getInstance() {
        return instance;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public boolean isAnimationEnabled() {
        return true;
    }

    /**
     * Videos play inside the list from API 14, which has TextureView.
     */
    public boolean isInlinePlaybackEnabled() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public boolean isGcmDisabled() {
        return gcmDisabled;
    }

    /**
     * Stored with the account, where UserSettings.getRegistrationId reads it.
     */
    public void setGcmRegId(String regId) {
        AppSettings.getInstance().getPrefs().edit().putString(UserSettings.KEY_REGISTRATION_ID, regId).apply();
    }
}
