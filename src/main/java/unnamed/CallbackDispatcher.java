/*
 * Forwards download events to one optional listener. Each notify method does nothing when no
 * listener is set, and it catches any exception the listener throws, so a failing callback does
 * not break off the download that raised the event. Subclasses also get tempFileFor, the naming
 * rule for files still being written.
 */
package unnamed;

import java.io.File;

public class CallbackDispatcher {

    private DownloadListener callback;

    public void setCallback(DownloadListener listener) {
        callback = listener;
    }

    protected File tempFileFor(String path) {
        // Appends ".tmp" to the final path, so "/data/a.png" becomes "/data/a.png.tmp";
        // HttpDownloader writes there and renames on success.
        return new File(path + ".tmp");
    }

    public void notifyStart(long id) {
        try {
            if (callback != null) {
                callback.onStart(id);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    public void notifyProgress(long id, long current, long total) {
        try {
            if (callback != null) {
                callback.onProgress(id, current, total);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    public void notifyDownloaded(long id) {
        try {
            if (callback != null) {
                callback.onDownloaded(id);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    public void notifyComplete(long id, long value) {
        try {
            if (callback != null) {
                callback.onComplete(id, value);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    public void notifyError(long id, String message) {
        try {
            if (callback != null) {
                callback.onError(id, message);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    public void notifyIncomplete(long id, long received, long expected) {
        try {
            if (callback != null) {
                callback.onIncomplete(id, received, expected);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

}
