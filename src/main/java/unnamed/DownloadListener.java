/*
 * Receives download lifecycle events, each tagged with the download id the caller passed in.
 */
package unnamed;

public interface DownloadListener {

    public void onStart(long id);

    public void onComplete(long id, long value);

    public void onProgress(long id, long current, long total);

    public void onError(long id, String message);

    public void onDownloaded(long id);

    public void onIncomplete(long id, long received, long expected);

}
