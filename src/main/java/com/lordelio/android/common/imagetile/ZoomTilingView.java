/*
 * Draws the TilingView's tiles through a ZoomableImageController's matrix instead of scaling them
 * to the view width. Each constructor builds the controller. Whenever the image, the view size or
 * the zoom mode changes, updateBaseSize gives the controller the view and image sizes with the
 * mode and recenters it. onDraw then reads the controller's matrix.
 */
package com.lordelio.android.common.imagetile;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import unnamed.ScaleListener;
import unnamed.TileAdapter;
import unnamed.ZoomableImageController;

/**
 * TilingView with pinch, double-tap and fling zoom. The image is drawn at its own size through the
 * zoom controller's matrix; the zoom mode is the controller's scale type (1 fits tablets' height).
 */
public class ZoomTilingView extends TilingView {
    private ZoomableImageController zoomController;
    private int zoomMode;

    public ZoomTilingView(Context context) {
        super(context);
        init();
    }

    public ZoomTilingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomTilingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        zoomController = new ZoomableImageController(this);
    }

    public ZoomableImageController getZoomController() {
        return zoomController;
    }

    public void setZoomControllerListener(ScaleListener listener) {
        zoomController.setListener(listener);
    }

    public void setZoomMode(int zoomMode) {
        this.zoomMode = zoomMode;
        updateBaseSize();
    }

    @Override
    public void setTileAdapter(TileAdapter tileAdapter) {
        super.setTileAdapter(tileAdapter);
        updateBaseSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseSize();
    }

    private void updateBaseSize() {
        TileAdapter adapter = getTileAdapter();
        // Until the adapter and a laid-out view both give positive sizes, the controller is left
        // untouched. So setZoomMode or setTileAdapter may be called before the first layout;
        // onSizeChanged later supplies the sizes.
        if (adapter == null || adapter.getWidth() <= 0 || adapter.getHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The base rect covers the image in its own pixels, e.g. 0,0 to 720,4000 for a 720 by 4000
        // image, the same space drawTiles(canvas, 1f) draws in.
        zoomController.getBaseRect().set(0, 0, adapter.getWidth(), adapter.getHeight());
        zoomController.setBaseSize(getWidth(), getHeight(), adapter.getWidth(), adapter.getHeight(), zoomMode);
        zoomController.recenter();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getTileAdapter() == null || isVideoMode()) {
            return;
        }
        // TilingView.onDraw is not called, since it would scale the tiles to the view width; here
        // the scale comes only from the matrix. The save/restore pair keeps the concat out of
        // later drawing.
        int saveCount = canvas.save();
        // The matrix is locked while it is concatenated, so code holding the same lock cannot
        // change it halfway through the copy.
        synchronized (zoomController.getMatrix()) {
            canvas.concat(zoomController.getMatrix());
        }
        drawTiles(canvas, 1f);
        canvas.restoreToCount(saveCount);
    }
}
