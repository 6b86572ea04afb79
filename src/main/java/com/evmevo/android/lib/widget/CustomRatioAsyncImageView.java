package com.evmevo.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evmevo.android.lib.widget.aiv.AsyncImageView;

/**
 * AsyncImageView whose height follows the width by the ratio of the given dimension. With a
 * bounded height the view is never taller than it is wide (portrait sources in lists).
 */
public class CustomRatioAsyncImageView extends AsyncImageView {
    private int ratioWidth;
    private int ratioHeight;
    private boolean boundedHeight;

    public CustomRatioAsyncImageView(Context context) {
        super(context);
    }

    public CustomRatioAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatioAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDimension(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    public void setBoundedHeight(boolean boundedHeight) {
        this.boundedHeight = boundedHeight;
    }

    /**
     * Drops the shown image, so a recycled row does not show the previous post.
     */
    public void reset() {
        setImageDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * ratioHeight / ratioWidth);
        if (boundedHeight && height > width) {
            height = width;
        }
        setMeasuredDimension(width, height);
    }
}
