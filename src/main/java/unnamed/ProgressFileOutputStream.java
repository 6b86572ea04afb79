package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file stream that counts the bytes written and tells its listener, once a total length is
 * set. A write from a thread that has been interrupted stops the transfer.
 */
public class ProgressFileOutputStream extends FileOutputStream {

    private long totalLength;
    private long written;
    private ProgressListener listener;

    public ProgressFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(int b) throws IOException {
        checkInterrupted();
        super.write(b);
        onWritten(1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        checkInterrupted();
        super.write(b, off, len);
        onWritten(len);
    }

    private void checkInterrupted() {
        if (Thread.currentThread().isInterrupted()) {
            throw new DownloadException("LazyHttpDownloader:Interrupted");
        }
    }

    private void onWritten(int count) {
        written += count;
        if (listener != null && totalLength > 0) {
            listener.onProgress(written, totalLength);
        }
    }
}
