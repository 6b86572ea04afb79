/*
 * Receives the bytes written so far and the expected total.
 */
package unnamed;

public interface ProgressListener {

    public void onProgress(long current, long total);
}
