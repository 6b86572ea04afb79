package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Reads tiles cut next to the disk-cached image, named by TileFileNames. The base gets fixed 700
 * and 800, the tile size BitmapTileTask cuts with.
 */
public class CachedTileSource extends TileAdapter {
    private String cachedPath;
    private String lockPath;
    private String sourcePath;

    public CachedTileSource(String sourcePath, int desiredWidth, int desiredHeight) {
        super(desiredWidth, desiredHeight, 800, 700);
        this.sourcePath = sourcePath;
        ensureCached();
    }

    /**
     * Resolves the cached file and its lock path only once. On a cache miss both stay null, so the
     * next decodeBitmapAt tries again.
     */
    private void ensureCached() {
        if (this.cachedPath == null) {
            File image = ImageLoader.getInstance().getDiskCache().get(this.sourcePath);
            if (image != null && image.exists()) {
                this.cachedPath = image.getAbsolutePath();
                this.lockPath = TileFileNames.lockFileName(this.cachedPath);
            }
        }
    }

    protected String getSourcePath() {
        return this.sourcePath;
    }

    @Override
    public Bitmap decodeBitmapAt(int row, int col, int sampleSize) {
        if (this.cachedPath == null) {
            ensureCached();
            if (this.cachedPath == null) {
                // Can't do anything since cache miss
                return null;
            }
        }

        // A lock file means the tiles are still being generated
        File lockFile = new File(lockPath);
        // While a lock exists no tile is read, and the call returns null. A lock older than 5000
        // ms is deleted so a later call can read tiles.
        if (lockFile.exists()) {
            // Delete stale lock file
            if (Clock.elapsedSince(lockFile.lastModified()) > 5000) {
                lockFile.delete();
            }
        } else {
            String tilePath = TileFileNames.tileFileName(this.cachedPath, row, col);
            File tileFile = new File(tilePath);

            if (!tileFile.exists()) {
                // Tile is missing, so drop the done marker
                File doneFile = new File(TileFileNames.doneFileName(this.cachedPath));
                doneFile.delete();
                return null;
            }

            return BitmapDecoder.decodeFile(tilePath);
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
