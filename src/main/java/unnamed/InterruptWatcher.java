/*
 * Timer task that polls a downloading thread. Once the thread is interrupted, it disconnects the
 * request, deletes the temp file and reports an error; it stops itself once the thread has ended.
 */
package unnamed;

import java.io.File;
import java.util.TimerTask;

import com.github.kevinsawicki.http.HttpRequest;

/*package*/class InterruptWatcher extends TimerTask {

    final Thread thread;
    final HttpDownloader downloader;
    final HttpRequest request;
    final File file;
    final long downloadId;

    InterruptWatcher(HttpDownloader downloader, Thread thread, HttpRequest request, File file, long downloadId) {
        super();
        this.downloader = downloader;
        this.thread = thread;
        this.request = request;
        this.file = file;
        this.downloadId = downloadId;
    }

    @Override
    public void run() {
        // Abort the download once the downloading thread is interrupted
        if (thread.isInterrupted()) {
            request.disconnect();
            // Stops further runs of this task only; the Timer itself is cancelled in
            // HttpDownloader's finally block.
            cancel();
            file.delete();
            downloader.notifyError(downloadId, "LazyHttpDownloader:Interrupted");
        }
        // Stop watching once the downloading thread has ended
        if (!thread.isAlive()) {
            // Also covers a thread that ends without being interrupted.
            cancel();
        }
    }

}
