package com.evmevo.android.lib.widget.aiv;

import android.graphics.Bitmap;

/**
 * Source of the bitmap an AsyncImageView shows. loadBitmap may return null while the image is not
 * ready yet; the adapter then shows it later through the view itself.
 */
public abstract class BitmapAdapter {

    public abstract Bitmap loadBitmap();
}
