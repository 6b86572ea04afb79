package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * Upload progress in percent, for HttpRequest.progress: the bytes sent so far are turned into a
 * percentage (0-100) of the total; while the total is unknown nothing is reported.
 */
public interface ProgressCallback extends HttpRequest.UploadProgress {

    int onProgress(int percent);

    @Override
    default void onUpload(long uploaded, long total) {
        if (total > 0) {
            onProgress((int) Math.min(100, uploaded * 100 / total));
        }
    }
}
