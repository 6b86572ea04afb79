/*
 * Keeps one Matrix mapping image coordinates into the view and edits it for zoom and recentring.
 * setSize must run first: it records the view size, sizes imageRect to the image, has ZoomScales
 * derive the scale levels and resets the matrix. ZoomTouchListener resets and sets the touch flags
 * and velocityTracker held here for each event, then passes it to scaleDetector and swipeDetector,
 * whose callbacks go to a GestureListener bound to this controller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Handles zooming and panning of an image drawn inside a view.
 */
public class ImageZoomController {
    private final float[] matrixValues = new float[9];
    View view;
    int viewWidth;
    int viewHeight;
    /**
     * offsetY reserves space at the bottom and paddingTop at the top of the view when centerImage
     * places the image; setSize also moves the image down by paddingTop.
     */
    private int offsetY = 0;
    private int paddingTop = 0;

    Matrix matrix;
    private RectF imageRect;
    /**
     * imageRect mapped through the matrix, i.e. where the image currently lands in the view; it is
     * recomputed before each edge or centering check.
     */
    private RectF drawRect;

    private ViewState viewState;
    /**
     * Listener for image scale
     */
    ScaleListener listener;

    /**
     * Scale with fixed scale ranges
     */
    ZoomScales scales = new ZoomScales();
    boolean pendingFit;

    /*
     * Touch resources
     */
    private View.OnTouchListener touchListener = new ZoomTouchListener(this);
    ScaleGestureDetector scaleDetector;
    CompatGestureDetector swipeDetector;
    VelocityTracker velocityTracker;

    /**
     * Flag for whether a pointer went down in the current touch event
     */
    boolean multiTouch;
    /**
     * Flag for whether is scaling
     */
    boolean pinching;
    /**
     * Fling that is still running after the user lifts up
     */
    FlingRunnable2 currentFling;
    boolean edgeReached;
    /**
     * Touch count
     */
    int touchCount;

    /**
     * One GestureListener serves both the scale detector and the swipe detector, including double
     * taps, and the controller takes over the view's touch listener.
     */
    public ImageZoomController(View view) {
        this.view = view;
        Context context = view.getContext();
        GestureListener listener = new GestureListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, listener);
        this.swipeDetector = new CompatGestureDetector(context, listener);
        this.swipeDetector.setOnDoubleTapListener(listener);
        view.setOnTouchListener(this.touchListener);
        this.drawRect = new RectF();
        this.imageRect = new RectF();
        this.matrix = new Matrix();
        this.viewState = new ViewState();
    }

    public void animateZoom(float scale, float focalX, float focalY, boolean animate) {
        if (!animate) {
            // Without animation the target is applied as a ratio of the current scale: going from
            // 2 to 3 posts a 1.5× scale about the focal point.
            float factor = scale / getScale();
            synchronized (this.matrix) {
                this.matrix.postScale(factor, factor, focalX, focalY);
            }
            view.invalidate();
            return;
        }
        view.post(new ZoomRunnable(this, getScale(), scale, focalX, focalY));
    }

    /**
     * Get final scale
     */
    public final float getScale() {
        // Index 0 of Matrix.getValues is the X scale; setSize and animateZoom scale X and Y by the
        // same factor, so it stands for both.
        return getMatrixValue(this.matrix, 0);
    }

    /**
     * Checks if an edge has been reached (1 edge)
     */
    public final boolean isAtEdge(int pointerId) {
        if (this.velocityTracker == null) {
            return false;
        }
        this.matrix.mapRect(this.drawRect, this.imageRect);

        float top = this.drawRect.top, left = this.drawRect.left, right = this.drawRect.right, bottom = this.drawRect.bottom;

        float velocityX = VelocityUtils.getXVelocity(this.velocityTracker, pointerId);
        float velocityY = VelocityUtils.getYVelocity(this.velocityTracker, pointerId);

        // ZoomTouchListener computes velocity per 10 ms, so the threshold of 5 below means under
        // 500 pixels per second on both axes.
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityY);

        // A nearly still pointer counts as being at the edge
        if (absVelocityX < 5 && absVelocityY < 5) {
            return true;
        }

        // If it is flinging right/left
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            // Only the faster axis is tested. A true result keeps the gesture in this view; it
            // comes when the image overhangs the side the drag would pull into view by more than
            // 0.01 px, or when the matching ViewState flag is set.
            if (velocityX > 0 && (this.viewState.dragging || left < -0.01f))
                return true;

            if (velocityX < 0 && (this.viewState.flinging || right > this.viewWidth + 0.01f))
                return true;
        } else {
            // Flinging top/bottom
            if (velocityY > 0 && (this.viewState.scaleEnabled || top < -0.01f))
                return true;

            if (velocityY < 0 && (this.viewState.scrollEnabled || bottom > this.viewHeight + 0.01f))
                return true;
        }

        return false;
    }

    /**
     * Checks if fling was still
     */
    final boolean isFlingStill() {
        // Returns true, which keeps the touch, while no tracker exists or both velocities of the
        // tracker's first pointer are under 5; returns false while pinching.
        if (this.pinching) {
            return false;
        }
        if (this.velocityTracker != null) {
            float absVelocityX = Math.abs(this.velocityTracker.getXVelocity());
            float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());

            if (absVelocityX < 5 && absVelocityY < 5) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * Cancel the fling
     */
    final void cancelFling() {
        if (this.currentFling != null) {
            this.currentFling.cancelFling();
            this.currentFling = null;
        }
    }

    /**
     * Set the scale listener
     */
    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * Set the width and height of image and view.
     */
    public void setSize(int viewWidth, int viewHeight, int imageWidth, int imageHeight, int displayMode) {
        // Overwrites any current zoom and pan: the matrix is reset to baseScale and shifted down
        // by paddingTop. Until this runs, imageRect is empty and every ZoomScales value is 0.
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.imageRect.set(0, 0, imageWidth, imageHeight);
        this.scales.computeScales(viewWidth, viewHeight, imageWidth, imageHeight, displayMode);
        this.matrix.setScale(this.scales.baseScale, this.scales.baseScale);
        this.matrix.postTranslate(0, this.paddingTop);
    }

    public void fitToView() {
        centerImage(this.pendingFit);
    }

    /**
     * Move (pan) the image to be within view port
     */
    private void centerImage(boolean animate) {
        // Works per axis on the drawn rect: an image smaller than the view is centered, otherwise
        // a gap on one side is closed by snapping that edge to the view border. Example: view
        // width 1080 and drawn width 540 at left 100 give deltaX = (1080 - 540) / 2 - 100 = 170,
        // so left becomes 270.
        this.matrix.mapRect(this.drawRect, this.imageRect);

        float drawRectHeight = this.drawRect.height();
        float drawRectWidth = this.drawRect.width();

        float drawRectTop = this.drawRect.top;
        float drawRectLeft = this.drawRect.left;
        float drawRectRight = this.drawRect.right;
        float drawRectBottom = this.drawRect.bottom;
        float deltaX = 0, deltaY = 0;

        float viewWidthFloat = this.viewWidth;
        float viewHeightFloat = this.viewHeight;

        if (drawRectWidth < viewWidthFloat) {
            deltaX = (viewWidthFloat - drawRectWidth) / 2 - drawRectLeft;
        } else if (drawRectLeft > 0 && drawRectRight > viewWidthFloat) {
            deltaX = -drawRectLeft;
        } else if (drawRectLeft < 0 && drawRectRight < viewWidthFloat) {
            deltaX = viewWidthFloat - drawRectRight;
        }

        // The vertical case does the same inside the band from paddingTop down to viewHeight minus
        // offsetY.
        if (this.offsetY + drawRectHeight < viewHeightFloat) {
            deltaY = ((viewHeightFloat - this.offsetY + this.paddingTop) - drawRectHeight) / 2 - drawRectTop;
        } else if (drawRectTop > this.paddingTop && drawRectBottom > viewHeightFloat - this.offsetY) {
            deltaY = -drawRectTop + this.paddingTop;
        } else if (drawRectTop < 0 && drawRectBottom + this.offsetY < viewHeightFloat) {
            deltaY = viewHeightFloat - drawRectBottom - this.offsetY;
        }

        synchronized (this.matrix) {
            this.matrix.postTranslate(deltaX, deltaY);
        }
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    public RectF getImageRect() {
        return this.imageRect;
    }

    public boolean isZoomedIn() {
        // Zoomed in means above imageScale, the scale that fits the image width to the view.
        return getScale() > this.scales.imageScale;
    }
}
