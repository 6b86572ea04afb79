package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the images of an upload: the picked or shared image (by Uri, scaled down to the upload
 * width) and the temp file (by path, sampled down for previews and thumbnails). Each returns null
 * when the image cannot be read.
 */
public class BitmapLoader {

    /**
     * The file at path, sampled down by powers of two while it stays at least size px wide.
     */
    public static Bitmap loadBitmap(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, size);
        try {
            return BitmapFactory.decodeFile(path, opts);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Only the size of the image: outWidth and outHeight are set, or stay 0 (or -1) when it
     * cannot be read.
     */
    public static BitmapFactory.Options readBounds(Context context, Uri uri) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | SecurityException e) {
            Logger.logError("BitmapLoader.readBounds " + uri, e);
        } finally {
            close(in);
        }
        return opts;
    }

    /**
     * The image at uri, at most maxWidth px wide: sampled down first, then scaled to maxWidth
     * keeping its aspect ratio.
     */
    public static Bitmap loadScaled(Context context, Uri uri, int maxWidth) {
        BitmapFactory.Options bounds = readBounds(context, uri);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds.outWidth, maxWidth);
        InputStream in = null;
        Bitmap bitmap;
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            Logger.logError("BitmapLoader.loadScaled " + uri, String.valueOf(e));
            return null;
        } finally {
            close(in);
        }
        if (bitmap != null && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * The largest power of two that keeps width / sample at least target.
     */
    private static int sampleSize(int width, int target) {
        int sample = 1;
        while (target > 0 && width / (sample * 2) >= target) {
            sample *= 2;
        }
        return sample;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
