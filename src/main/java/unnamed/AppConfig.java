package unnamed;

/**
 * Fixed values for image caching and tiling.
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
     * Pixels at the top of a post image that are not part of the picture; tiling skips them.
     */
    private int headerOffset = 0;

    public static AppConfig getInstance() {
        return instance;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }
}
