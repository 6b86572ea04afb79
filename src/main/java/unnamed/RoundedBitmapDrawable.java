/*
 * Draws a bitmap stretched to its bounds and clipped to a rounded rectangle. It does this by
 * painting a round rect whose paint carries a shader over the bitmap, optionally outlined by a
 * stroked border. onBoundsChange recomputes the draw and border rectangles, the shader matrix and
 * the corner radius. As a result, border width and shadow radius change the geometry only at the
 * next bounds change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap inside a rounded rectangle, with an optional border.
 */
public class RoundedBitmapDrawable extends Drawable {
    private final RectF drawRect = new RectF();
    private final RectF borderRect = new RectF();
    private float cornerRadius;
    private final RectF srcRect;
    private final Paint fillPaint;
    private final Paint borderPaint;
    private final BitmapShader shader;
    /**
     * Fixed at 0, so drawRect matches the bounds apart from the room left for the shadow.
     */
    private final int inset;
    private int borderColor = 0;
    private int shadowColor = 0;
    private int shadowRadius = 0;

    public RoundedBitmapDrawable(Bitmap bitmap) {
        // The starting radius is half the shorter side; a 100 by 60 bitmap gives 30.
        // onBoundsChange later replaces it with a value taken from the bounds.
        this.cornerRadius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.5f;

        this.srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // CLAMP repeats the edge pixels if the drawn area ever reaches past the mapped bitmap.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setShader(this.shader);

        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        
        this.inset = 0;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The rectangle starts at the inset from bounds.left and bounds.top, not from the canvas
        // origin.
        drawRect.set(bounds.left + this.inset, bounds.top + this.inset, bounds.right - this.inset,
                bounds.bottom - this.inset);
        // Room for the shadow around the picture.
        drawRect.inset(this.shadowRadius, this.shadowRadius);
        // FILL scales each axis separately, so the bitmap is stretched rather than cropped. A 200
        // by 100 bitmap drawn into a 100 by 100 rectangle is scaled 0.5 in x and 1 in y.
        Matrix matrix = new Matrix();
        matrix.setRectToRect(this.srcRect, this.drawRect, Matrix.ScaleToFit.FILL);
        this.borderRect.set(this.drawRect);
        // A stroke is centred on its path, so insetting by half the width keeps the whole border
        // inside drawRect; a width of 4 gives an inset of 2 on each side.
        this.borderRect.inset(this.borderPaint.getStrokeWidth() / 2, this.borderPaint.getStrokeWidth() / 2);
        this.shader.setLocalMatrix(matrix);
        // The radius is taken from the full bounds rather than from drawRect; bounds of 100 by 80
        // give a radius of 40.
        this.cornerRadius = 0.5f * Math.min(bounds.width(), bounds.height());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(this.drawRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
        // A border colour of 0, which is fully transparent, is treated as no border, so the border
        // needs a non-zero colour to appear.
        if (this.borderColor != 0) {
            canvas.drawRoundRect(this.borderRect, this.cornerRadius, this.cornerRadius, this.borderPaint);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter act on the picture's paint only; the border paint keeps its
        // own colour.
        this.fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.fillPaint.setColorFilter(cf);
    }

    public void setBorderWidth(int width) {
        this.borderPaint.setStrokeWidth(width);
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        this.borderPaint.setColor(this.borderColor);
    }

    /**
     * A soft shadow of this colour around the picture; it shows once a radius is set.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        this.fillPaint.setShadowLayer(this.shadowRadius, 0, 0, this.shadowColor);
    }

    /**
     * The shadow's blur radius in pixels; the picture shrinks by it to leave the shadow room.
     */
    public void setShadowRadius(int radius) {
        // drawRect is shrunk only in onBoundsChange. A radius set after the bounds are assigned
        // therefore leaves the picture size unchanged until the bounds change again.
        this.shadowRadius = radius;
        this.fillPaint.setShadowLayer(this.shadowRadius, 0, 0, this.shadowColor);
    }
}
