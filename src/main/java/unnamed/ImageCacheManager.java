package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * The app's image cache: configures the image loader at the program's start and names the files
 * that downloads write under the images directory (ImageCacheUtils). A post's files are named by
 * its id and reportCount, which changes when the post does: "<id>_<rc>.img" holds the post's image
 * url (the GIF of an animated post), "<id>_<rc>.jpg" the still shown in lists and "<id>_<rc>.mp4"
 * its video. The server offers one file of each kind, so the cache version, cache mode, display
 * mode and list position that callers pass do not change the names.
 */
public class ImageCacheManager {

    private static final ImageCacheManager instance = new ImageCacheManager();

    private static DisplayImageOptions defaultImageOptions;

    public static ImageCacheManager getInstance() {
        return instance;
    }

    /**
     * Configures the image loader once per process; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            return;
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(getDefaultImageOptions())
                .threadPoolSize(3)
                .memoryCacheSizePercentage(15)
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        loader.init(config);
    }

    /**
     * Memory and disk caching, decoded as RGB_565.
     */
    public static synchronized DisplayImageOptions getDefaultImageOptions() {
        if (defaultImageOptions == null) {
            defaultImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultImageOptions;
    }

    /**
     * Frees the decoded bitmaps; the files stay.
     */
    public void trimCache() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    private Context getContext() {
        return AppManager.getInstance().context;
    }

    private File getDirectory(Context context) {
        return ImageCacheUtils.getImagesDir(context != null ? context : getContext());
    }

    private File getPostFile(Context context, String postId, int reportCount, String extension) {
        return new File(getDirectory(context), postId + "_" + reportCount + extension);
    }

    // The post's image url: the GIF of an animated post, the preview of a video, else the image

    public String getImagePath(Context context, String postId, int reportCount, int cacheVersion) {
        return getPostFile(context, postId, reportCount, ".img").getAbsolutePath();
    }

    public File getImageFile(String postId, int reportCount, int cacheVersion) {
        return getPostFile(null, postId, reportCount, ".img");
    }

    // The still shown in lists and behind the video

    public String getPath(Context context, String postId, int reportCount, int cacheVersion, int displayMode) {
        return getPostFile(context, postId, reportCount, ".jpg").getAbsolutePath();
    }

    public String buildPath(int position, String postId, int reportCount, int cacheVersion, int displayMode) {
        return getPath(null, postId, reportCount, cacheVersion, displayMode);
    }

    /**
     * While this file exists the still is being cut into tiles and is not read.
     */
    public String buildLockKey(int position, String postId) {
        return new File(getDirectory(null), postId + ".lock").getAbsolutePath();
    }

    // The video

    public File getFile(String postId, int reportCount, int cacheMode) {
        return getPostFile(null, postId, reportCount, ".mp4");
    }

    public File buildCacheFile(String postId, int reportCount, int cacheVersion) {
        return getFile(postId, reportCount, cacheVersion);
    }

    /**
     * Whether the file that the post's page shows is here: the video of an animated post or a
     * video, else the still.
     */
    public boolean isCached(Post post, int cacheMode) {
        if (post == null) {
            return false;
        }
        if (post.isAnimated() || post.isVideo()) {
            return getFile(post.postId, post.reportCount, cacheMode).exists();
        }
        return new File(buildPath(-1, post.postId, post.reportCount, 0, post.displayMode)).exists();
    }

    /**
     * A directory for files that are made and sent, e.g. an upload's copy; created when missing.
     */
    public String getTmpDirectory(Context context) {
        File dir = ImageCacheUtils.getStorageDir(context, "tmp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Deletes every downloaded file and frees the decoded bitmaps.
     */
    public void clearAll() {
        trimCache();
        Context context = getContext();
        if (context == null) {
            return;
        }
        File[] files = getDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !".nomedia".equals(file.getName())) {
                    file.delete();
                }
            }
        }
    }
}
