package unnamed;

import android.graphics.Bitmap;

/**
 * Source of the tiles of one image for a TilingView: an image of width by height pixels cut into
 * a grid of tileWidth by tileHeight tiles, rows first. The counts can be set from outside, e.g. to
 * copy another adapter's grid.
 */
public abstract class TileAdapter {
    private final int width;
    private final int height;
    private final int tileHeight;
    private final int tileWidth;
    private int rowCount;
    private int columnCount;

    protected TileAdapter(int width, int height, int tileHeight, int tileWidth) {
        this.width = width;
        this.height = height;
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
        // Partial tiles at the right and bottom edges count as whole ones.
        this.rowCount = tileHeight > 0 ? (height + tileHeight - 1) / tileHeight : 0;
        this.columnCount = tileWidth > 0 ? (width + tileWidth - 1) / tileWidth : 0;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int rowCount() {
        return rowCount;
    }

    public int columnCount() {
        return columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * The tile at row and col, or null while it is not available yet.
     */
    public abstract Bitmap decodeBitmap(int row, int col);

    public abstract Bitmap decodeBitmapAt(int row, int col, int sampleSize);

    /**
     * Drawn in place of a tile that is not available; null draws nothing.
     */
    public abstract Bitmap createPlaceholder(int row, int col);
}
