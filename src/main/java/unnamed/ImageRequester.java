package unnamed;

/**
 * Asks for the files of the posts that lists and pages are about to show. Priorities are the
 * TaskQueue's: 2 urgent, 1 high, 0 low.
 */
public class ImageRequester {

    private static void requestStill(Post post, int priority) {
        if (post == null || post.postId == null) {
            return;
        }
        CacheManager.getInstance().download(post.postId, AppConfig.getInstance().cacheVersion, priority, true, false, false, -1L);
    }

    /**
     * The still of a post shown in full (long-post mode), before anything else.
     */
    public static void requestFullImage(Post post) {
        requestStill(post, 2);
    }

    public static void requestThumbnail(Post post) {
        requestStill(post, 1);
    }

    /**
     * Ahead of the page the user is on, after what is showing.
     */
    public static void prefetch(Post post) {
        requestStill(post, 0);
    }

    public static void requestVideo(Post post) {
        if (post == null || post.postId == null || !(post.isAnimated() || post.isVideo())) {
            return;
        }
        CacheManager.getInstance().queueDownload(post.postId, AppSettings.getInstance().cacheMode, 0, -1L);
    }
}
