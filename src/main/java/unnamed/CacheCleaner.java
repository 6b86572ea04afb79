package unnamed;

import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Clears caches when the task service is asked to: "clear_image" empties the image loader's
 * memory and disk caches, "clear_api" drops the server calls still waiting.
 */
public class CacheCleaner {
    private static CacheCleaner instance = new CacheCleaner();

    private Context context;

    public static CacheCleaner getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("clear_api", false)) {
            QueueManager.getInstance().clearCache();
        }
        if (intent.getBooleanExtra("clear_image", false)) {
            ImageLoader loader = ImageLoader.getInstance();
            if (loader.isInited()) {
                loader.clearMemoryCache();
                loader.clearDiskCache();
            }
            ImageCacheManager.getInstance().clearAll();
            Logger.logCacheCleaned(context != null ? context.getCacheDir().getPath() : null);
        }
    }
}
