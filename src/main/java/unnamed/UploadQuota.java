package unnamed;

/**
 * How many uploads the user may still make, as the server last said (UploadQuotaTask, GET
 * /v2/upload-quota). An answer is trusted for a minute. Without one, or when it allows no upload,
 * getRemainingUploads asks the server again (and answers 0 while it knows nothing): the upload
 * screen then waits for the API_CALLBACK broadcast with command 200 that the answer brings, and
 * asks again. The time of the next allowed upload is kept with the
 * cache (CacheManager.setUploadQuotaTime, AppSettings.getUploadQuotaTime).
 */
public class UploadQuota {
    public static final int COMMAND_UPLOAD_QUOTA = 200;
    private static final long MAX_AGE = 60 * 1000L;

    private static final UploadQuota instance = new UploadQuota();

    private int remaining;
    private long fetchedAt;
    private boolean loading;

    private UploadQuota() {
    }

    public static UploadQuota getInstance() {
        return instance;
    }

    public synchronized int getRemainingUploads() {
        boolean known = fetchedAt != 0 && System.currentTimeMillis() - fetchedAt <= MAX_AGE;
        // Whoever is refused waits for the answer (command 200) of a new request.
        if (!known || remaining <= 0) {
            refresh();
        }
        return known ? remaining : 0;
    }

    /**
     * Seconds until the next upload is allowed, or -1 when that is not known.
     */
    public long getNextUploadTime() {
        long time = AppSettings.getInstance().getUploadQuotaTime();
        if (time <= 0) {
            return -1;
        }
        return Math.max(0, (time - System.currentTimeMillis()) / 1000);
    }

    /**
     * Asks the server again, unless a request is already on its way.
     */
    public synchronized void refresh() {
        if (!loading) {
            loading = true;
            TaskManager.submit(new UploadQuotaTask(), COMMAND_UPLOAD_QUOTA, -1L);
        }
    }

    /**
     * The server's answer: uploads left, and seconds to wait for the next one (0 or less: none).
     * A failed request is recorded as no uploads left, at no known time.
     */
    synchronized void update(int remainingUploads, long waitSeconds) {
        loading = false;
        remaining = remainingUploads;
        fetchedAt = System.currentTimeMillis();
        CacheManager.getInstance().setUploadQuotaTime(waitSeconds > 0 ? fetchedAt + waitSeconds * 1000L : -1L);
    }
}
