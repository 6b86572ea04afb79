/*
 * Drives pan and zoom of a view's content through one Matrix that the gesture listener and the
 * runnables also change. For each event, the touch listener resets its flags, tracks velocity and
 * decides from speed and content bounds whether the content is being dragged. It then feeds the
 * event to the scale and gesture detectors, whose callbacks move the matrix. It returns whether it
 * consumed the event and otherwise lets the parent intercept again. setBaseSize must run once the
 * sizes are known, because it computes the scale levels and resets the matrix. The centering,
 * zoom-level and scroll setters adjust the matrix after that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;

public class ZoomableImageController
{
	/**
	 * Scratch buffer reused by getMatrixValue and setScrollPosition to read the nine matrix
	 * entries without allocating.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Vertical insets in pixels used by centering. bottomInset is also the vertical offset applied
	 * whenever the matrix is reset.
	 */
	private       int     topInset     = 0;
	private       int     bottomInset  = 0;
	
	/**
	 * displayRect receives baseRect mapped through the matrix. This class never changes baseRect
	 * except through the object that getBaseRect returns.
	 */
	private RectF displayRect;
	private RectF baseRect;
	
	/**
	 * Its flags are never set in this class, so they keep their initial false values.
	 */
	private EdgeState edgeState;
	
	ScaleCalculator scaleCalculator = new ScaleCalculator();
	
	private View.OnTouchListener touchListener = new View.OnTouchListener()
	{
		public boolean onTouch(final View v, final MotionEvent ev)
		{
			boolean handled = false;
			
			// Detect parent for disallow extra calls later
			ViewParent parent = v.getParent();
			
			// These flags are cleared on every event and recomputed below, so the detector
			// callbacks always see values for the current event.
			dragging = false;
			flung = false;
			scaling = false;
			
			int pointerIndex = ev.getActionIndex();
			int action = ev.getActionMasked();
			int pointerId = ev.getPointerId(pointerIndex);
			
			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					// Each gesture gets a fresh tracker, and touchCount restarts so it counts only
					// the events of this gesture.
					velocityTracker = VelocityTracker.obtain();
					touchCount = 0;
					// Keep the parent from intercepting while touching
					if (parent != null)
					{
						parent.requestDisallowInterceptTouchEvent(true);
					}
					// Cancel any fling in progress
					cancelFling();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// This must run before the tracker is recycled below, because a null tracker
					// makes the check return false, and onFling reads dragging for this same
					// event.
					if (isPointerAtEdge(pointerId))
					{
						dragging = true;
					}
					// Clear the touch tracking
					if (velocityTracker != null)
					{
						velocityTracker.recycle();
						velocityTracker = null;
					}
					// If the scale is below default scale, manually animate back to it
					float scale = getScale();
					// E.g. with base scale 1.0 and a release at 0.7, a ScaleAnimator steps back up
					// to 1.0 around the view centre.
					if (scale < scaleCalculator.baseScale)
					{
						view.post(new ScaleAnimator(ZoomableImageController.this,
						                            scale, scaleCalculator.baseScale, viewWidth / 2, viewHeight / 2));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (velocityTracker == null)
					{
						velocityTracker = VelocityTracker.obtain();
					}
					velocityTracker.addMovement(ev);
					// Velocities are in pixels per 10 ms, so the thresholds of 5 used in
					// isPointerAtEdge and isIdle mean under 500 pixels per second.
					velocityTracker.computeCurrentVelocity(10);
					if (isPointerAtEdge(pointerId))
					{
						dragging = true;
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// A second finger marks scaling, so the event is consumed even if no detector
					// handles it.
					scaling = true;
					break;
			}
			
			// scaling is sampled after the scale detector because onScale may set it.
			scaleDetector.onTouchEvent(ev);
			boolean wasScaling = scaling;
			handled = gestureDetector.onTouchEvent(ev);
			
			boolean hasMultiTouch = ev.getPointerCount() > 1;
			boolean wasDragging = dragging;
			// The event is consumed when a detector handled it, the pointer is nearly still, or a
			// scale, multi-touch or drag is under way. Otherwise the parent is allowed to
			// intercept again.
			boolean handledEvent = handled || isIdle() || wasScaling || hasMultiTouch || wasDragging;
			
			if (!handledEvent && parent != null)
			{
				// Let the parent intercept again
				parent.requestDisallowInterceptTouchEvent(false);
			}
			touchCount++;
			
			return handledEvent;
		}
	};
	
	/**
	 * These fields are package-visible so that ZoomGestureListener, FlingRunnable and
	 * ScaleAnimator can read and change them directly.
	 */
	View                    view;
	Matrix                  matrix;
	ScaleGestureDetector   scaleDetector;
	GestureDetectorCompat  gestureDetector;
	VelocityTracker        velocityTracker;
	FlingRunnable          flinger;
	ScaleListener           listener;
	/**
	 * scaling, dragging and flung are per-event flags that are reset at the start of every touch
	 * event.
	 */
	boolean                scaling;
	boolean                dragging;
	boolean                flung;
	int                    viewWidth;
	int                    viewHeight;
	/**
	 * Counts events since the last ACTION_DOWN.
	 */
	int                    touchCount;
	/**
	 * FlingRunnable sets this while its scroller runs and clears it when the scroller stops or is
	 * cancelled.
	 */
	boolean                flinging;
	
	public ZoomableImageController(View view)
	{
		this.view = view;
		Context ctx = view.getContext();
		
		// One listener object serves both detectors and the double-tap callbacks. Setting the
		// touch listener replaces any listener the view had before.
		ZoomGestureListener zoomGestureListener = new ZoomGestureListener(this);
		scaleDetector = new ScaleGestureDetector(ctx, zoomGestureListener);
		gestureDetector = new GestureDetectorCompat(ctx, zoomGestureListener);
		
		gestureDetector.setOnDoubleTapListener(zoomGestureListener);
		view.setOnTouchListener(touchListener);
		
		// Rendering stuff
		this.displayRect = new RectF();
		this.baseRect = new RectF();
		this.matrix = new Matrix();
		this.edgeState = new EdgeState();
	}
	
	public void animateZoom(float targetZoom, final float focalX, final float focalY,
	                        final boolean doAnimation)
	{
		// When animating, steps from the current scale toward targetZoom around the focal point,
		// one frame at a time. Otherwise the target scale is applied at once.
		if (doAnimation)
		{
			view.post(new ScaleAnimator(this, getScale(), targetZoom, focalX, focalY));
			return;
		}
		// E.g. at scale 2 with a target of 3, deltaScale is 1.5.
		float deltaScale = targetZoom / getScale();
		synchronized (matrix)
		{
			matrix.postScale(deltaScale, deltaScale, focalX, focalY);
		}
		view.invalidate();
	}
	
	/// Methods ///
	
	public final float getScale()
	{
		// Reads the x scale entry; every scale change in this code uses the same factor on both
		// axes.
		return getMatrixValue(matrix, Matrix.MSCALE_X);
	}
	
	/**
	 * True while the velocity is small or the content can still move in the drag direction
	 */
	public final boolean isPointerAtEdge(int pointerIndex)
	{
		boolean isAtEdge = true;
		
		if (velocityTracker == null)
		{
			isAtEdge = false;
		}
		else
		{
			// Gives the current content bounds in view coordinates.
			matrix.mapRect(displayRect, baseRect);
			
			float top = displayRect.top;
			float left = displayRect.left;
			float right = displayRect.right;
			float bottom = displayRect.bottom;
			
			float xVelocity = VelocityTrackerCompat.getXVelocity(velocityTracker, pointerIndex);
			float yVelocity = VelocityTrackerCompat.getYVelocity(velocityTracker, pointerIndex);
			
			float absXVelocity = Math.abs(xVelocity);
			float absYVelocity = Math.abs(yVelocity);
			
			// A slow pointer, under 5 px per 10 ms on both axes, keeps the result true.
			if (!(absXVelocity < 5 && absYVelocity < 5))
			{
				// Only the dominant axis is tested. E.g. xVelocity 8 with left at -40: the content
				// extends past the left side, can still move right, and the result stays true;
				// with left at 0 it becomes false.
				if (Math.abs(xVelocity) > Math.abs(yVelocity))
				{
					// Panning horizontally
					if (!(xVelocity > 0 && (edgeState.leftEdgeReached || left < -0.01f))
							&& !(xVelocity < 0 && (edgeState.rightEdgeReached || right > viewWidth + 0.01f)))
					{
						isAtEdge = false;
					}
				}
				else
				{
					// Panning vertically
					if (!(yVelocity > 0 && (edgeState.topEdgeReached || top < -0.01f))
							&& !(yVelocity < 0 && (edgeState.bottomEdgeReached || bottom > viewHeight + 0.01f)))
					{
						isAtEdge = false;
					}
				}
			}
		}
		
		return isAtEdge;
	}
	
	final boolean isIdle()
	{
		// On ACTION_UP the tracker has already been recycled, so only a fling makes that event
		// non-idle.
		if (flung)
		{
			return false;
		}
		if (velocityTracker != null)
		{
			float absXVelocity = Math.abs(velocityTracker.getXVelocity());
			float absYVelocity = Math.abs(velocityTracker.getYVelocity());
			
			return absXVelocity < 5 && absYVelocity < 5;
		}
		return true;
	}
	
	private float getMatrixValue(Matrix matrix, int valueIndex)
	{
		matrix.getValues(matrixValues);
		return matrixValues[valueIndex];
	}
	
	final void cancelFling()
	{
		if (flinger != null)
		{
			// The reference is dropped so that the next onFling creates a new FlingRunnable.
			flinger.cancel();
			flinger = null;
		}
	}
	
	/// Setters and getters
	
	public void setListener(final ScaleListener listener)
	{
		this.listener = listener;
	}
	
	public void setBaseSize(final int viewWidth, final int viewHeight, final int imageWidth,
	                        final int imageHeight, final int scaleType)
	{
		// Store our size for easier checks and boundaries
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		
		// Update scale levels
		scaleCalculator.computeScales(viewWidth, viewHeight, imageWidth, imageHeight, scaleType);
		
		// Replaces any earlier pan and zoom with minScale and shifts the content down by
		// bottomInset. E.g. a view 1080 wide, an image 540 wide and scaleType 0 give a minScale of
		// 2.
		matrix.setScale(scaleCalculator.minScale, scaleCalculator.minScale);
		matrix.postTranslate(0, bottomInset);
	}
	
	/**
	 * Re-center the image
	 */
	public void recenter()
	{
		centerImage(flinging);
	}
	
	/**
	 * Re-center the image
	 */
	private void centerImage(boolean animate)
	{
		float deltaX = 0;
		float deltaY = 0;
		
		matrix.mapRect(displayRect, baseRect);
		float height = displayRect.height();
		float width = displayRect.width();
		
		float diff;
		
		float top = displayRect.top;
		float left = displayRect.left;
		float right = displayRect.right;
		float bottom = displayRect.bottom;
		
		final float vw = viewWidth;
		final float vh = viewHeight;
		
		// Narrower content is centred; e.g. with view 1080, width 800 and left 50, deltaX is 140 -
		// 50 = 90. Wider content that shows a gap on one side is pulled flush to that side.
		if (width < vw)
		{
			deltaX = (vw - width) / 2 - left;
		}
		else if (left > 0 && right > vw)
		{
			deltaX = -left;
		}
		else if (left < 0 && right < vw)
		{
			deltaX = vw - right;
		}
		
		// The vertical axis works the same way within the band between the insets. E.g. with vh
		// 1920, insets 0, height 1000 and top 100, deltaY is 460 - 100 = 360.
		if (height + topInset < vh)
		{
			diff = vh - topInset + bottomInset - height;
			deltaY = diff / 2 - top;
		}
		else if (top > bottomInset && bottom > vh - topInset)
		{
			deltaY = -top + bottomInset;
		}
		else if (top < 0 && topInset + bottom < vh)
		{
			deltaY = vh - bottom - topInset;
		}
		
		synchronized (matrix)
		{
			// A single post-translation keeps the current scale.
			matrix.postTranslate(deltaX, deltaY);
		}
	}
	
	public Matrix getMatrix()
	{
		// Returns the live matrix, so changes made by the caller affect every later scale and
		// bounds check here.
		return matrix;
	}
	
	public RectF getBaseRect()
	{
		// Returns the live rectangle that the edge and centering checks map through the matrix, so
		// its bounds must describe the content for those checks to work.
		return baseRect;
	}
	
	public void setBottomInset(int bottomInset)
	{
		// Takes effect at the next matrix reset or centering; the current matrix is not shifted.
		this.bottomInset = bottomInset;
	}
	
	public void setTopInset(int topInset)
	{
		this.topInset = topInset;
	}
	
	/**
	 * Level 0 (or less) goes back to the initial minScale; a positive level is taken as the scale.
	 * Like setBaseSize, this replaces the matrix, so any pan is dropped too.
	 */
	public void setZoomLevel(float level)
	{
		float scale = level > 0 ? level : scaleCalculator.minScale;
		synchronized (matrix)
		{
			matrix.setScale(scale, scale);
			matrix.postTranslate(0, bottomInset);
		}
		// Centering needs the view size, and viewWidth stays 0 until setBaseSize runs.
		if (viewWidth > 0)
		{
			centerImage(false);
		}
		view.invalidate();
	}
	
	/**
	 * Scrolls the content so that y (in view pixels from the top of the content) is at the top.
	 */
	public void setScrollPosition(int y)
	{
		matrix.getValues(matrixValues);
		synchronized (matrix)
		{
			// Clears the current translation and sets the vertical offset to bottomInset - y. E.g.
			// with inset 0 and y 300, the content top sits 300 px above the view and the
			// horizontal pan returns to the left edge.
			matrix.postTranslate(-matrixValues[Matrix.MTRANS_X], bottomInset - y - matrixValues[Matrix.MTRANS_Y]);
		}
		if (viewWidth > 0)
		{
			centerImage(false);
		}
		view.invalidate();
	}
	
	public boolean isZoomedIn()
	{
		// The comparison is with the width-fit scale, not minScale. E.g. view 1080x1920, image
		// 2000x1000, scaleType 1: minScale 1.92 exceeds fitScale 0.54, so the content already
		// counts as zoomed in.
		return getScale() > scaleCalculator.fitScale;
	}
	
}
