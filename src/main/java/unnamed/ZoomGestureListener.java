/*
 * Turns detector callbacks into changes to the controller's shared matrix and flags. Pinch steps
 * scale the matrix around the gesture focus. Scrolling translates it, and a fling starts a
 * FlingRunnable only while the controller reports dragging. Double taps and confirmed single taps
 * animate between zoom levels. Scale start and end go to the optional listener, and long presses
 * and clicks go to the view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

class ZoomGestureListener implements
		GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener
{
	final ZoomableImageController controller;

	ZoomGestureListener(ZoomableImageController controller)
	{
		this.controller = controller;
	}
	
	// Double Tap //
	
	public boolean onDoubleTap(final MotionEvent ev)
	{
		float scale = controller.getScale();
		float eventX = ev.getX();
		float eventY = ev.getY();
		
		// A double tap below the midpoint of min and high scale zooms in to highScale; otherwise
		// it zooms out to minScale. E.g. with min 1 and high 3, a tap at 1.5 goes to 3.
		float targetScale = scale < controller.scaleCalculator.midScale ?
				controller.scaleCalculator.highScale : controller.scaleCalculator.minScale;
		controller.animateZoom(targetScale, eventX, eventY, true);
		controller.view.invalidate();
		return true;
	}
	
	public boolean onDoubleTapEvent(final MotionEvent ev)
	{
		return false;
	}
	
	public boolean onDown(final MotionEvent ev)
	{
		return true;
	}
	
	public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
	                       final float velocityY)
	{
		boolean handled = true;
		controller.flung = true;
		// The touch listener set dragging for this same event before the detector ran, so a fling
		// starts only when the content could still pan in the pointer's direction.
		if (controller.dragging)
		{
			controller.flinger = new FlingRunnable(controller);
			controller.flinger.startFling((int)velocityX, (int)velocityY);
			controller.view.post(controller.flinger);
		}
		else
		{
			handled = false;
		}
		return handled;
	}
	
	public void onLongPress(final MotionEvent ev)
	{
		controller.view.performLongClick();
	}
	
	public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
	                        final float distanceY)
	{
		synchronized (controller.matrix)
		{
			controller.matrix.postTranslate(-distanceX, -distanceY);
		}
		controller.view.invalidate();
		// The translation is always applied; the return value only reports the touch listener's
		// dragging verdict.
		return controller.dragging;
	}
	
	public void onShowPress(final MotionEvent ev)
	{
	}
	
	public boolean onSingleTapUp(final MotionEvent ev)
	{
		return false;
	}
	
	// Scale
	
	public boolean onScaleBegin(final ScaleGestureDetector detector)
	{
		if (controller.listener != null)
		{
			controller.listener.onScaleBegin();
		}
		return true;
	}
	
	public boolean onScale(final ScaleGestureDetector detector)
	{
		float scaleFactor = detector.getScaleFactor();
		float focusX = detector.getFocusX();
		float focusY = detector.getFocusY();
		
		boolean scaling = true;
		float scale = controller.getScale();
		
		// The limits are tested against the scale before this step, so one step may overshoot.
		// E.g. with threshold 0.6 and scale 0.61, a factor of 0.9 still applies and gives 0.549.
		if (scaleFactor < 1.0f && scale < controller.scaleCalculator.zoomThreshold)
		{
			scaling = false;
		}
		else if (scaleFactor > 1.0f && scale > controller.scaleCalculator.maxScale)
		{
			scaling = false;
		}
		
		if (scaleFactor != 0.0f)
		{
			controller.scaling = true;
		}
		
		if (scaling)
		{
			controller.matrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		}
		
		controller.view.invalidate();
		return true;
	}
	
	public void onScaleEnd(final ScaleGestureDetector detector)
	{
		if (controller.listener != null)
		{
			controller.listener.onScaleEnd();
		}
	}
	
	@Override
	public boolean onSingleTapConfirmed(final MotionEvent ev)
	{
		if (controller.isZoomedIn())
		{
			controller.animateZoom(controller.scaleCalculator.minScale, ev.getX(), ev.getY(), true);
		}
		
		controller.view.performClick();
		return true;
	}
}
