/*
 * Tracks one gesture at a time in shared fields. onInterceptTouchEvent records the down point and
 * decides whether to track, then returns true on the move that claims the drag; after that,
 * onTouchEvent handles the rest while dismissing is set. Both paths end in endTracking, which
 * reports the touch end, clears the flags and recycles the VelocityTracker, so the next down
 * starts clean.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evmevo.android.lib.widget.TouchEventRelativeLayout;

/**
 * Detects a vertical drag that starts on the touch layer of an activity and reports it as a
 * swipe-to-dismiss. Installed as the intercept listener of a TouchEventRelativeLayout, it takes the
 * gesture from the children once the drag passes the slop in an enabled direction. A release past a
 * quarter of the layout's height finishes the activity if the listener allows it.
 */
public class SwipeDismissDetector implements TouchEventRelativeLayout.OnInterceptTouchEventListener {
    public static final int DIRECTION_DOWN = 0x1;
    /**
     * The bits are spread apart so they combine in one flags int; a move's direction is tested
     * with flags & dir.
     */
    public static final int DIRECTION_UP = 0x100;
    /** A fast fling dismisses even when short of the distance. */
    public static final int DISMISS_ON_FLING = 0x10000;

    private final Activity activity;
    private final int touchLayerId;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final Rect hitRect = new Rect();
    /**
     * Zero until configure sets it, which means the quarter-height default on release.
     */
    private int minDistance;
    /**
     * All three bits are on until configure replaces them.
     */
    private int flags = DIRECTION_DOWN | DIRECTION_UP | DISMISS_ON_FLING;
    private SwipeDismissListener listener;

    private float downX;
    private float downY;
    private boolean tracking;
    private boolean dismissing;
    private int direction;
    private android.view.VelocityTracker velocityTracker;

    public SwipeDismissDetector(Activity activity, int touchLayerId) {
        this.activity = activity;
        this.touchLayerId = touchLayerId;
        ViewConfiguration configuration = ViewConfiguration.get(activity);
        this.touchSlop = configuration.getScaledTouchSlop();
        // Eight times the platform minimum, so only a clearly fast release counts as a fling.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    /**
     * minDistance is the release distance in pixels (0: a quarter of the layout height); flags
     * combine the DIRECTION_ and DISMISS_ bits.
     */
    public void configure(int minDistance, int flags) {
        this.minDistance = minDistance;
        this.flags = flags;
    }

    public void setListener(SwipeDismissListener listener) {
        this.listener = listener;
    }

    private boolean isOnTouchLayer(TouchEventRelativeLayout layout, MotionEvent ev) {
        View touchLayer = activity != null ? activity.findViewById(touchLayerId) : null;
        // With no activity, or a missing or hidden layer, every touch may start tracking.
        if (touchLayer == null || !touchLayer.isShown()) {
            return true;
        }
        // Event coordinates are relative to the layout, so both screen positions are used: with
        // the layout at y=100 and a 100 px high layer at y=300, a touch at y=250 is screen y=350
        // and hits the rect 300 to 400.
        int[] layer = new int[2];
        int[] parent = new int[2];
        touchLayer.getLocationOnScreen(layer);
        layout.getLocationOnScreen(parent);
        hitRect.set(layer[0], layer[1], layer[0] + touchLayer.getWidth(), layer[1] + touchLayer.getHeight());
        return hitRect.contains((int) ev.getX() + parent[0], (int) ev.getY() + parent[1]);
    }

    @Override
    public boolean onInterceptTouchEvent(TouchEventRelativeLayout layout, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dismissing = false;
                tracking = isOnTouchLayer(layout, ev);
                if (tracking) {
                    velocityTracker = android.view.VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    if (listener != null) {
                        listener.onTouchDown();
                    }
                }
                // The down is never intercepted, so children still get taps until a drag is
                // recognized.
                return false;
            case MotionEvent.ACTION_MOVE:
                // With a second finger down no drag is claimed, though tracking goes on.
                if (!tracking || ev.getPointerCount() > 1) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The vertical move must pass the slop and be more than twice the horizontal:
                // dy=40, dx=15 with slop 16 qualifies, while dy=40, dx=25 does not.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) * 2) {
                    int dir = dy > 0 ? DIRECTION_DOWN : DIRECTION_UP;
                    // A drag in a disabled direction is not claimed; later moves are checked
                    // again, so turning into an enabled direction can still start it.
                    if ((flags & dir) != 0) {
                        direction = dir;
                        dismissing = true;
                        if (listener != null) {
                            listener.onDismissStart(dir);
                        }
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a cancel reports onTouchCancel; both end the tracking and free the tracker.
                endTracking(ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(TouchEventRelativeLayout layout, MotionEvent ev) {
        // Before a drag is claimed, events are left to other handlers.
        if (!dismissing) {
            return false;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Signed distance from the down point, so an upward drag gives a negative value.
        int progress = (int) (ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onDismissProgress(progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // With minDistance 0 and a 1600 px layout, the release must be 400 px from the
                // start.
                int distance = minDistance > 0 ? minDistance : layout.getHeight() / 4;
                // An upward dismiss negates progress so both directions compare a positive
                // distance: -450 becomes 450, which is at least 400.
                boolean far = (direction == DIRECTION_DOWN ? progress : -progress) >= distance;
                boolean fling = false;
                if ((flags & DISMISS_ON_FLING) != 0 && velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // A fling counts only above the threshold and in the drag's own direction; a
                    // fast flick back the other way does not dismiss.
                    fling = Math.abs(velocity) > minFlingVelocity && (velocity > 0) == (direction == DIRECTION_DOWN);
                }
                // Decided before endTracking, which recycles the tracker and clears the flags.
                boolean dismiss = (far || fling) && listener != null && listener.canDismiss();
                endTracking(false);
                if (dismiss) {
                    activity.finish();
                } else if (listener != null) {
                    listener.onCancelDismiss();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTracking(true);
                if (listener != null) {
                    listener.onCancelDismiss();
                }
                return true;
        }
        // Any other action is consumed while a dismiss drag is under way.
        return true;
    }

    private void endTracking(boolean cancelled) {
        if (tracking && listener != null) {
            if (cancelled) {
                listener.onTouchCancel();
            } else {
                listener.onTouchUp();
            }
        }
        // Cleared even when nothing was tracked, so a stray up or cancel leaves no state behind.
        tracking = false;
        dismissing = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
