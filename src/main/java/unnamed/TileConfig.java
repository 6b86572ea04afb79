package unnamed;

import android.graphics.Bitmap;

/**
 * Defaults for tile generation. Padding trims each edge before tiling, and tileRows and tileCols
 * only affect file-based generation.
 */
public class TileConfig {
    // Compression
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    // Padding
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;

    // Quality
    public int quality = 100;

    // Tile width height
    public int tileWidth = 512;
    public int tileHeight = 512;

    // When loading from file instead of bitmap, we load and cut multiple tiles at the same time
    public int tileRows = 10;
    public int tileCols = 10;
}
