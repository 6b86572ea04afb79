package com.evmevo.android.lib.widget.aiv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that takes its bitmap from a BitmapAdapter. Setting an adapter loads at once; while
 * the adapter has nothing yet, every redraw asks again, so an invalidate after a download shows the
 * image.
 */
public class AsyncImageView extends ImageView {
    private BitmapAdapter adapter;
    private boolean loaded;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null adapter only detaches the old one; the current image stays.
     */
    public void setAdapter(BitmapAdapter adapter) {
        this.adapter = adapter;
        loaded = false;
        if (adapter != null) {
            Bitmap bitmap = adapter.loadBitmap();
            if (bitmap != null) {
                loaded = true;
                setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final BitmapAdapter current = adapter;
        if (current != null && !loaded) {
            final Bitmap bitmap = current.loadBitmap();
            if (bitmap != null) {
                loaded = true;
                // Not set while drawing: the new drawable may need a layout pass first.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter == current) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }
    }

    public BitmapAdapter getAdapter() {
        return adapter;
    }

    /**
     * Loads again from the current adapter, e.g. after its file has arrived.
     */
    public void reload() {
        setAdapter(adapter);
    }
}
