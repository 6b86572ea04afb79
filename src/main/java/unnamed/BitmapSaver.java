package unnamed;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a file (tiles, debug captures). Missing parent directories are created; a
 * file that can't be opened throws, a failing close is ignored.
 */
public class BitmapSaver {

    public static void save(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String path) throws FileNotFoundException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(format, quality, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // the data is written or lost either way
            }
        }
    }
}
