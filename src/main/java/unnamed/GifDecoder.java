package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a GIF's header: its signature and the logical screen size, which is all the upload
 * checks need. read returns STATUS_OK, or STATUS_FORMAT_ERROR when the stream is not a GIF and
 * STATUS_OPEN_ERROR when it cannot be read; the size is 0 x 0 until a read succeeds.
 */
public class GifDecoder {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private int width;
    private int height;

    public int read(InputStream is) {
        width = 0;
        height = 0;
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        byte[] header = new byte[10];
        try {
            int n = 0;
            while (n < header.length) {
                int r = is.read(header, n, header.length - n);
                if (r < 0) {
                    return STATUS_FORMAT_ERROR;
                }
                n += r;
            }
        } catch (IOException e) {
            return STATUS_OPEN_ERROR;
        }
        // "GIF87a" or "GIF89a", then width and height as little-endian 16-bit values.
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
            return STATUS_FORMAT_ERROR;
        }
        width = (header[6] & 0xff) | ((header[7] & 0xff) << 8);
        height = (header[8] & 0xff) | ((header[9] & 0xff) << 8);
        return STATUS_OK;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
