/*
 * Routes each touch on the zoomable view through ImageZoomController and decides whether the view
 * keeps the gesture or lets its parent intercept it. It clears the controller's per-event flags,
 * updates the velocity tracker for each action, then passes the event to the scale and swipe
 * detectors. The return value is true when any of the still, pinching, flinging, multi-pointer or
 * edge conditions holds.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

class ZoomTouchListener implements View.OnTouchListener {
    final ImageZoomController controller;

    ZoomTouchListener(ImageZoomController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = true;

        ViewParent parent = v.getParent();

        // These flags describe only the current event, so they are cleared before the action sets
        // them.
        this.controller.edgeReached = false;
        this.controller.pinching = false;
        this.controller.multiTouch = false;

        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        int pointerId = event.getPointerId(pointerIndex);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture takes the event stream from the parent up front and stops any
                // fling still running from the previous one.
                this.controller.velocityTracker = VelocityTracker.obtain();
                this.controller.touchCount = 0;
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }

                this.controller.cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked before the tracker is recycled, because isAtEdge needs it.
                if (this.controller.isAtEdge(pointerId)) {
                    this.controller.edgeReached = true;
                }

                if (this.controller.velocityTracker != null) {
                    this.controller.velocityTracker.recycle();
                    this.controller.velocityTracker = null;
                }

                float currentScale = this.controller.getScale();
                // A scale below minScale animates back to it about the view centre.
                if (currentScale < this.controller.scales.minScale) {
                    this.controller.view.post(
                            new ZoomRunnable(this.controller, currentScale, this.controller.scales.minScale,
                                    this.controller.viewWidth / 2, this.controller.viewHeight / 2));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.controller.velocityTracker == null) {
                    this.controller.velocityTracker = VelocityTracker.obtain();
                }
                this.controller.velocityTracker.addMovement(event);
                // Units of 10 ms, so the controller's threshold of 5 equals 500 pixels per second.
                this.controller.velocityTracker.computeCurrentVelocity(10);
                if (this.controller.isAtEdge(pointerId)) {
                    this.controller.edgeReached = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.controller.multiTouch = true;
                break;
        }

        this.controller.scaleDetector.onTouchEvent(event);
        boolean pinching = this.controller.multiTouch;
        boolean flinging = this.controller.swipeDetector.onTouchEvent(event);
        boolean multiTouching = event.getPointerCount() > 1;
        boolean edgeReached = this.controller.edgeReached;

        intercept = this.controller.isFlingStill() ||
                pinching ||
                flinging ||
                multiTouching ||
                edgeReached;

        // Only when none of the conditions holds is the parent allowed to intercept again.
        if (!intercept && parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }

        this.controller.touchCount++;
        return intercept;
    }
}
