package unnamed;

/**
 * Told by UploadManager when the uploads it was waiting on have all ended.
 */
public interface UploadListener {
    void onPendingUploadsDone();
}
