/*
 * Downloads one HTTP response into a file through a ".tmp" file, which is renamed to the final
 * path only after a complete transfer. It reports start, progress, completion or error through the
 * inherited notify methods. Byte progress comes from ProgressForwarder, and when the timer is
 * enabled an InterruptWatcher aborts the request if the calling thread is interrupted. An existing
 * final file short-circuits with a complete event, and a recent temp file ends the call early.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Timer;

import com.github.kevinsawicki.http.HttpRequest;

public class HttpDownloader extends CallbackDispatcher {

    /**
     * Set to true in the constructor; while set, a body shorter than the announced length is
     * rejected.
     */
    private boolean resumable;
    private boolean timerEnabled = false;

    public HttpDownloader(DownloadListener listener) {
        setCallback(listener);
        resumable = true;
    }

    public void setTimerEnabled(boolean enabled) {
        this.timerEnabled = enabled;
    }

    public void download(final long id, String key, final HttpRequest request, final String path) {
        long startedAt = System.currentTimeMillis();

        notifyStart(id);

        // Check if already downloaded
        if (new File(path).exists()) {
            // Notify downloaded
            notifyComplete(id, 0);
            return;
        }

        // Check if temp file exists and is in downloadable state
        File file = null;
        try {
            file = tempFileFor(path);
            if (file.exists()) {
                // A temp file younger than two minutes (120000 ms) is left alone, and the call
                // returns with no complete or error event. Older temp files are deleted and the
                // download starts from the beginning.
                if (startedAt - file.lastModified() > 2 * 60 * 1000) {
                    // Stale temp file, download from beginning
                    file.delete();
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // Ignored
        }

        // Download file
        if (file != null) {
            Timer timer = new Timer();
            int contentLength = 0;
            final Thread currentThread = Thread.currentThread();

            try {
                // Responses other than 200 are reported as errors
                int code = request.code();
                // Codes above 200, such as 206 or 404, are reported as errors; codes below 200
                // pass this check.
                if (code > 200) {
                    notifyError(id, "HttpCode:" + code);
                    return;
                }
                contentLength = request.contentLength();

                ProgressFileOutputStream fileOut = new ProgressFileOutputStream(file);
                BufferedOutputStream stream = new BufferedOutputStream(fileOut);

                // Without a positive Content-Length, no total is set and no progress is reported.
                if (contentLength > 0) {
                    fileOut.setTotalLength(contentLength);
                    fileOut.setProgressListener(new ProgressForwarder(this, id));
                }

                // Start watching for thread being interrupted
                if (timerEnabled) {
                    // The watcher checks every 10 ms from the start. It runs on the Timer's thread
                    // because this thread stays blocked in receive.
                    timer.scheduleAtFixedRate(new InterruptWatcher(this, currentThread, request, file, id), 0L, 10);
                }

                // Download
                try {
                    request.receive(stream);
                } catch (HttpRequest.HttpRequestException e) {
                    stream.close();
                    fileOut.close();
                    notifyError(id, e.getMessage());
                    return;
                }

                stream.flush();
                stream.close();
                fileOut.close();

                // For example, a Content-Length of 5000 with 3000 bytes written gives an
                // incomplete event with 3000 and 5000, deletes the partial file, then reports an
                // error.
                if (resumable && contentLength > 0 && contentLength > file.length()) {
                    // Incomplete download
                    notifyIncomplete(id, file.length(), contentLength);
                    file.delete();
                    // Just notify an error
                    notifyError(id, "LazyHttpDownloader:DownloadIncomplete");
                    return;
                }
                notifyDownloaded(id);

                // Move file, removing the tmp extension
                file.renameTo(new File(path));
                // Notify complete
                notifyComplete(id, Clock.elapsedSince(startedAt));

            } catch (IOException e) {
                notifyError(id, e.getMessage());
                return;
            } catch (DownloadException e) {
                notifyError(id, e.getMessage());
                return;
            } finally {
                // Runs on every exit, including the early returns. After a successful rename no
                // temp file is left; otherwise any leftover is removed. The timer thread is
                // stopped either way.
                file = tempFileFor(path);
                if (file.exists()) {
                    file.delete();
                }
                if (timer != null) {
                    timer.cancel();
                }

            }
        }
    }
}
