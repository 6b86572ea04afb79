package unnamed;

/**
 * Stops a transfer that must not go on; HttpDownloader reports its message as the error.
 */
public class DownloadException extends RuntimeException {

    public DownloadException(String message) {
        super(message);
    }
}
