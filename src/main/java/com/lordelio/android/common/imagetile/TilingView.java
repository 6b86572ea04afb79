package com.lordelio.android.common.imagetile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TileAdapter;

/**
 * Shows a tall image as a grid of tiles from a TileAdapter, scaled to the view width. Tiles are
 * asked for on every draw, so a tile that arrives later shows at the next invalidate.
 */
public class TilingView extends View {
    /** Display mode in which the post plays as a video and the tiles are not drawn. */
    public static final int DISPLAY_MODE_VIDEO = 1;

    private final RectF tileRect = new RectF();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private TileAdapter tileAdapter;
    private int displayMode;

    public TilingView(Context context) {
        super(context);
    }

    public TilingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TilingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTileAdapter(TileAdapter tileAdapter) {
        boolean sizeChanged = this.tileAdapter == null || tileAdapter == null
                || this.tileAdapter.getWidth() != tileAdapter.getWidth()
                || this.tileAdapter.getHeight() != tileAdapter.getHeight();
        this.tileAdapter = tileAdapter;
        if (sizeChanged) {
            requestLayout();
        }
        invalidate();
    }

    public TileAdapter getTileAdapter() {
        return tileAdapter;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isVideoMode() {
        return displayMode == DISPLAY_MODE_VIDEO;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the image ratio unless the parent fixes it (full-screen zoom views).
        if (tileAdapter == null || tileAdapter.getWidth() <= 0
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * tileAdapter.getHeight() / tileAdapter.getWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tileAdapter == null || isVideoMode() || tileAdapter.getWidth() <= 0) {
            return;
        }
        drawTiles(canvas, (float) getWidth() / tileAdapter.getWidth());
    }

    /**
     * Draws every tile with the image scaled by scale, placed at the canvas origin.
     */
    protected void drawTiles(Canvas canvas, float scale) {
        TileAdapter adapter = tileAdapter;
        int rows = adapter.rowCount();
        int columns = adapter.columnCount();
        float tileWidth = adapter.getTileWidth() * scale;
        float tileHeight = adapter.getTileHeight() * scale;
        float right = adapter.getWidth() * scale;
        float bottom = adapter.getHeight() * scale;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                Bitmap tile = adapter.decodeBitmap(row, col);
                if (tile == null) {
                    tile = adapter.createPlaceholder(row, col);
                }
                if (tile == null || tile.isRecycled()) {
                    continue;
                }
                float left = col * tileWidth;
                float top = row * tileHeight;
                tileRect.set(left, top, Math.min(left + tileWidth, right), Math.min(top + tileHeight, bottom));
                canvas.drawBitmap(tile, null, tileRect, paint);
            }
        }
    }
}
