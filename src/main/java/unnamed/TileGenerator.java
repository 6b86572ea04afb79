/*
 * Cuts an image into fixed-size tiles and saves each with BitmapSaver to a path chosen by the
 * subclass, which also supplies the TileConfig and decode options. generateTiles works on a bitmap
 * already in memory, while generateTilesFromFile decodes the file one region at a time so the
 * whole image never has to be loaded. Both lay tiles out in rows and columns from the top-left
 * padding, with the last row and column cut short to fit. Only the file path calls the listener,
 * once per saved tile.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class TileGenerator {
    private TileListener listener;

    public void setListener(TileListener listener) {
        this.listener = listener;
    }

    public void generateTiles(Bitmap image) throws IOException {
        this.generateTiles(image, this.getConfig());
    }

    public void generateTiles(Bitmap image, TileConfig config) throws IOException {
        // A null image produces no tiles and no error.
        if (image == null) {
            return;
        }

        int tileWidth = config.tileWidth;
        int tileHeight = config.tileHeight;
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        int effectiveWidth = Math.max(0, imageWidth - config.paddingLeft - config.paddingRight);
        int effectiveHeight = Math.max(0, imageHeight - config.paddingTop - config.paddingBottom);
        int maxRight = Math.max(0, imageWidth - config.paddingRight);
        int maxBottom = Math.max(0, imageHeight - config.paddingBottom);
        // Tile counts round up: a 1500×1700 image with 700×800 tiles gives (1500 + 699) / 700 = 3
        // columns and (1700 + 799) / 800 = 3 rows, and the last column is min(700, 1500 - 1400) =
        // 100 px wide.
        int tileRows = (effectiveHeight + tileHeight - 1) / tileHeight;
        int tileCols = (effectiveWidth + tileWidth - 1) / tileWidth;
        int top = config.paddingTop;
        // A failed save does not stop the loop; the remaining tiles are still written, and one
        // IOException carrying the last failure's text is thrown at the end.
        int exceptionCaught = 0;
        String exceptionMessage = "";

        for (int row = 0; row < tileRows; row++) {
            int left = config.paddingLeft;
            int height = Math.min(tileHeight, maxBottom - top);
            for (int col = 0; col < tileCols; col ++) {
                int width = Math.min(tileWidth, maxRight - left);
                Bitmap croppedBitmap = Bitmap.createBitmap(image, left, top, width, height);
                String tilePath = this.getTilePath(row, col);

                try {
                    BitmapSaver.save(croppedBitmap, config.compressFormat, config.quality, tilePath);
                } catch (FileNotFoundException e) {
                    exceptionCaught = 1;
                    exceptionMessage = Log.getStackTraceString(e);
                } catch (Exception e) {
                    exceptionCaught = 1;
                    exceptionMessage = e.getMessage();
                }

                // createBitmap can return the source itself when the crop covers the whole image,
                // and recycling it then would destroy the caller's bitmap.
                if (croppedBitmap != image) {
                    croppedBitmap.recycle();
                }
                left += tileWidth;
            }

            top += tileHeight;
        }

        if (exceptionCaught != 0) {
            throw new IOException("Exception caught during generateTile - " + exceptionMessage);
        }
    }

    /**
     * Pixel top of a region group spanning config.tileRows tiles: with tileRows 10 and tile height
     * 800, group 3 starts at 24000 plus paddingTop.
     */
    private int tileTop(int tileRow, TileConfig config) {
        return config.paddingTop + config.tileRows * tileRow * config.tileHeight;
    }

    private int tileLeft(int tileCol, TileConfig config) {
        return config.paddingLeft + config.tileCols * tileCol * config.tileWidth;
    }

    public void generateTilesFromFile(String sourcePath, int imageWidth, int imageHeight) throws IOException {
        this.generateTilesFromFile(sourcePath, imageWidth, imageHeight, this.getConfig());
    }

    public void generateTilesFromFile(String sourcePath, int imageWidth, int imageHeight, TileConfig config) throws IOException {
        System.currentTimeMillis();
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(sourcePath, false);
        try {
            Rect region = new Rect();
            int tileWidth = config.tileWidth;
            int tileHeight = config.tileHeight;
            int effectiveWidth = Math.max(0, imageWidth - config.paddingLeft - config.paddingRight);
            int effectiveHeight = Math.max(0, imageHeight - config.paddingTop - config.paddingBottom);
            int maxRight = Math.max(0, imageWidth - config.paddingRight);
            int maxBottom = Math.max(0, imageHeight - config.paddingBottom);
            int tileRows = (effectiveHeight + tileHeight - 1) / tileHeight;
            int tileCols = (effectiveWidth + tileWidth - 1) / tileWidth;
            // Region groups are rounded up: 38 tile rows in groups of 10 give (10 + 38 - 1) / 10 =
            // 4 groups.
            int rowGroups = (config.tileRows + tileRows - 1) / config.tileRows;
            int colGroups = (config.tileCols + tileCols - 1) / config.tileCols;

            for (int rowGroup = 0; rowGroup < rowGroups; rowGroup++) {
                for (int colGroup = 0; colGroup < colGroups; colGroup++) {
                    int startTileRow = config.tileRows * rowGroup;
                    int startTileCol = colGroup * config.tileCols;
                    // The ends stop at the real tile counts, so the last group can hold fewer
                    // tiles than a full group.
                    int rowEnd = Math.min(tileRows, startTileRow + config.tileRows);
                    int colEnd = Math.min(tileCols, startTileCol + config.tileCols);

                    // Region bounds are clamped to the padded image extent. Example: for height
                    // 30000 with 800-pixel tiles, group 3 covers 24000 to min(30000, 32000) =
                    // 30000, a 6000-pixel strip holding rows 30 to 37, with the last row 400
                    // pixels high.
                    region.top = this.tileTop(rowGroup, config);
                    region.bottom = Math.min(maxBottom, this.tileTop(rowGroup + 1, config));
                    region.left = this.tileLeft(colGroup, config);
                    region.right = Math.min(maxRight, this.tileLeft(colGroup + 1, config));

                    Bitmap regionBitmap = decoder.decodeRegion(region, this.createDecodeOptions());
                    int regionHeight = regionBitmap.getHeight();
                    int regionWidth = regionBitmap.getWidth();
                    int regionTop = 0;
                    for (int row = startTileRow; row < rowEnd; row ++) {
                        // Sizes come from the decoded bitmap, and the loops stop early if it is
                        // smaller than the tiles expected from the requested region.
                        int tileHeightInRegion = Math.min(tileHeight, regionHeight - regionTop);
                        if (tileHeightInRegion <= 0) {
                            break;
                        }

                        int regionLeft = 0;
                        for (int col = startTileCol; col < colEnd; col ++) {
                            int tileWidthInRegion = Math.min(tileWidth, regionWidth - regionLeft);
                            if (tileWidthInRegion <= 0) {
                                break;
                            }

                            Bitmap cropped = Bitmap.createBitmap(regionBitmap, regionLeft, regionTop, tileWidthInRegion, tileHeightInRegion);

                            // A tile that cannot be opened for writing is skipped without a
                            // listener call; other exceptions leave the method, and the finally
                            // block still recycles the decoder.
                            try {
                                BitmapSaver.save(cropped, config.compressFormat, config.quality, this.getTilePath(row, col));
                                if (this.listener != null) {
                                    this.listener.onTileSaved(row, col);
                                }
                            } catch (FileNotFoundException e) {
                            }

                            cropped.recycle();
                            regionLeft += tileWidth;
                        }

                        regionTop += tileHeight;
                    }
                    // Each region is recycled before the next is decoded, so at most one region
                    // and one tile bitmap are held at a time.
                    regionBitmap.recycle();
                }
            }
        } finally {
            decoder.recycle();
        }
    }

    public abstract BitmapFactory.Options createDecodeOptions();

    public abstract String getTilePath(int row, int col);

    public abstract TileConfig getConfig();
}
