/*
 * Animates a fling by translating the controller's matrix one frame at a time. startFling damps
 * the velocity and starts a Scroller at the origin that runs for 1200 ms. Each run reads the
 * scroller's position, applies the change since the previous frame as a translation, and posts
 * itself again until the scroller finishes. The controller's flinging flag tracks whether the
 * fling is active, and cancel stops it early.
 */
package unnamed;

import android.content.Context;
import android.widget.Scroller;

class FlingRunnable implements Runnable
{
	final  int                   durationMs = 1200;
	private final Scroller           scroller;
	private       int                lastX;
	private       int                lastY;
	final ZoomableImageController controller;
	
	public FlingRunnable(ZoomableImageController controller)
	{
		this.controller = controller;
		final Context context = controller.view.getContext();
		this.scroller = new Scroller(context);
	}
	
	public void startFling(int velocityX, int velocityY)
	{
		int startX = 0;
		int startY = 0;
		
		lastX = startX;
		lastY = startY;
		
		// Dampen the velocity
		final float d = 0.28f;
		
		// E.g. a velocity of 1000 px/s becomes a total scroll of 280 px.
		int vX = (int) (velocityX * d);
		int vY = (int) (velocityY * d);
		
		scroller.startScroll(startX, startY, vX, vY, durationMs);
	}
	
	public void run()
	{
		controller.view.invalidate();
		
		if (scroller.computeScrollOffset())
		{
			controller.flinging = true;
			
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			
			int diffX = newX - lastX;
			int diffY = newY - lastY;
			
			lastX = newX;
			lastY = newY;
			
			// Move
			synchronized (controller.matrix)
			{
				controller.matrix.postTranslate(diffX, diffY);
			}
			
			ViewUtils.postFrame(controller.view, this);
		}
		else
		{
			controller.flinging = false;
		}
	}
	
	public void cancel()
	{
		scroller.forceFinished(true);
		controller.flinging = false;
	}
}
