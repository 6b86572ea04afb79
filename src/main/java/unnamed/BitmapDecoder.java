package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class BitmapDecoder {

    /**
     * Null when the file is missing or can't be decoded, also when memory runs out.
     */
    public static Bitmap decodeFile(String path) {
        return decodeFile(path, 1);
    }

    public static Bitmap decodeFile(String path, int sampleSize) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.logError("BitmapDecoder.decodeFile " + path, e);
            return null;
        }
    }

    /**
     * Whether the image loader's disk cache holds the uri (or key) loaded with it.
     */
    public static boolean isImageCached(String uri) {
        ImageLoader loader = ImageLoader.getInstance();
        if (uri == null || !loader.isInited()) {
            return false;
        }
        File file = loader.getDiskCache().get(uri);
        return file != null && file.exists();
    }
}
