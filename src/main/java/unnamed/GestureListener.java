/*
 * Turns touch gestures into changes of the controller's shared matrix. Drags translate it, pinches
 * scale it about the focal point, and taps and double taps start animated zooms. A fling starts a
 * FlingRunnable2 only when edgeReached is set. The handlers that change the matrix invalidate the
 * view so the new matrix is drawn, and scale begin and end are forwarded to the controller's
 * listener when one is set.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener {
    final ImageZoomController attacher;

    GestureListener(final ImageZoomController attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                           final float velocityY) {
        attacher.flingDetected = true;
        boolean dispatched = false;

        // Without edgeReached no fling runs and false is returned; with it, the new runnable
        // replaces currentFling and is posted to the view.
        if ((attacher.edgeReached))
        {
            attacher.currentFling = new FlingRunnable2(attacher);
            attacher.currentFling.fling((int) velocityX, (int) velocityY);
            attacher.view.post(attacher.currentFling);
            dispatched = true;
        }

        return dispatched;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        attacher.view.performLongClick();
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float dx,
                            final float dy) {
        synchronized (attacher.matrix)
        {
            // dx and dy are the distance scrolled since the previous event, old position minus
            // new, so negating them moves the image with the finger.
            attacher.matrix.postTranslate(-dx, -dy);
        }

        attacher.view.invalidate();

        return attacher.edgeReached;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        if (attacher.listener != null)
        {
            attacher.listener.onScaleBegin();
        }

        return true;
    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector) {
        boolean scaled = true;

        float scaleFactor = detector.getScaleFactor();

        final float focalX = detector.getFocusX();
        final float focalY = detector.getFocusY();

        // The limit check uses the scale before this step, so one step can pass a limit: with
        // minScale 1.0, scale 1.02 and factor 0.9 the result is 0.918, and only the shrinking
        // steps after that are refused.
        final float currentScale = attacher.getScale();

        // Stop at the lower and upper scale limits
        if ((scaleFactor < 1 && currentScale < attacher.scales.minScale)
                || (scaleFactor > 1 && currentScale > attacher.scales.maxScale)) {
            scaled = false;
        }

        if (scaleFactor != 0) attacher.multiTouch = true;

        if (scaled == true) {
            attacher.matrix.postScale(scaleFactor, scaleFactor, focalX, focalY);
        }

        attacher.view.invalidate();

        // Returning true lets the detector measure the next factor from this event, so each factor
        // is relative to the previous one.
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
        if (attacher.listener != null)
        {
            attacher.listener.onScaleEnd();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // A single tap while zoomed in animates back to baseScale around the tap point, and the
        // click is then reported either way.
        if (attacher.isZoomedIn()) {
            attacher.animateZoom(attacher.scales.baseScale, e.getX(), e.getY(), true);
        }

        attacher.view.performClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        final float currentScale = attacher.getScale();
        final float x = e.getX();
        final float y = e.getY();

        // Below doubleTapThreshold zoom to doubleTapScale, otherwise back to baseScale; with a
        // threshold of 2, a scale of 1 zooms in and a scale of 3 zooms out.
        final float target = (currentScale < attacher.scales.doubleTapThreshold)? attacher.scales.doubleTapScale : attacher.scales.baseScale;

        attacher.animateZoom(target, x, y, true);
        attacher.view.invalidate();

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(final MotionEvent e) {
        return false;
    }
}
