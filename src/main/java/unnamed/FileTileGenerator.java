/*
 * Binds TileGenerator to files beside the source image: tiles go to TileFileNames.tileFileName
 * paths at quality 90 with the tile size given here, and regions decode with default options.
 * Other TileConfig fields keep their defaults, such as 10×10-tile decode groups.
 */
package unnamed;

import android.graphics.BitmapFactory;

public class FileTileGenerator extends TileGenerator {
    private TileConfig config = new TileConfig();
    private String sourcePath;

    public FileTileGenerator(String sourcePath, int tileWidth, int tileHeight) {
        this.config.quality = 90;
        this.config.tileWidth = tileWidth;
        this.config.tileHeight = tileHeight;
        this.sourcePath = sourcePath;
    }

    @Override
    public BitmapFactory.Options createDecodeOptions() {
        return new BitmapFactory.Options();
    }

    @Override
    public String getTilePath(int row, int col) {
        return TileFileNames.tileFileName(this.sourcePath, row, col);
    }

    @Override
    public TileConfig getConfig() {
        return this.config;
    }
}
