package unnamed;

/**
 * How long a list's stored posts are shown again on a new start, and how soon a start asks the
 * server again.
 */
public class RefreshTimers {

    private static final long CACHE_EXPIRY = 3600000L;
    private static final long FORCE_RELOAD_INTERVAL = 600000L;

    /**
     * Within this time of the last sync a list restores its stored posts.
     */
    public long getCacheExpiry(int listType, String groupId) {
        return CACHE_EXPIRY;
    }

    /**
     * After this time since the last sync a list reloads from the server.
     */
    public long getForceReloadInterval(int listType, String groupId) {
        return FORCE_RELOAD_INTERVAL;
    }
}
