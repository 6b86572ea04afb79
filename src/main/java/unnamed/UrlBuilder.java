package unnamed;

import android.content.Context;

/**
 * The post's web address, which the comment system keys its thread by, and the local paths of the
 * still that list tiles are read from.
 */
public class UrlBuilder {

    private static final UrlBuilder instance = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return instance;
    }

    /**
     * E.g. http://127.0.0.1:8089/gag/a1002.
     */
    public static String build(String postId) {
        return CacheKeys.getBaseUrl() + "/gag/" + postId;
    }

    private ImageCacheManager getFileManager() {
        return ImageCacheManager.getInstance();
    }

    /**
     * The still as one tile; a larger thumbnail scale reads the same file.
     */
    public String buildUrl(Context context, String postId, int reportCount, int thumbnailScale) {
        return getFileManager().getPath(context, postId, reportCount, AppConfig.getInstance().cacheVersion, 0);
    }

    /**
     * The tile at row and col cut from the still, beside it (TileFileNames).
     */
    public String buildUrl(Context context, String postId, int tileWidth, int row, int col, int reportCount, int thumbnailScale) {
        return TileFileNames.tileFileName(buildUrl(context, postId, reportCount, thumbnailScale), row, col);
    }

    public String getLock(Context context, String postId) {
        return getFileManager().buildLockKey(-1, postId);
    }
}
