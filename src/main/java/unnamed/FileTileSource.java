/*
 * Returns the whole image from the ImageLoader disk cache for every tile request, instead of the
 * per-tile files CachedTileSource reads.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FileTileSource extends CachedTileSource {
    public FileTileSource(String sourcePath, int desiredWidth, int desiredHeight) {
        super(sourcePath, desiredWidth, desiredHeight);
    }

    @Override
    public Bitmap decodeBitmapAt(int row, int col, int sampleSize) {
        // The cache is queried on each call, so a file cached later is found; row, col and
        // sampleSize are unused and a miss gives null.
        File cachedFile = ImageLoader.getInstance().getDiskCache().get(getSourcePath());
        if (cachedFile != null && cachedFile.exists()) {
            return BitmapDecoder.decodeFile(cachedFile.getAbsolutePath());
        }
        return null;
    }

    @Override
    public Bitmap decodeBitmap(int row, int col) {
        return decodeBitmapAt(row, col, 1);
    }

    @Override
    public Bitmap createPlaceholder(int row, int col) {
        return null;
    }
}
