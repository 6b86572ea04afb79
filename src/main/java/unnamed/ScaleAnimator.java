/*
 * Animates the zoom toward a target scale around a fixed focus point, one frame per run. Each
 * frame multiplies the scale by 1.07 when zooming in or 0.93 when zooming out, and posts itself
 * again until it passes the target.
 */
package unnamed;

class ScaleAnimator implements Runnable
{
	private final float targetScale;
	private final float stepFactor;
	private final float focusX;
	private final float focusY;
	final ZoomableImageController controller;

	public ScaleAnimator(ZoomableImageController controller, float initialScale,
						 float targetScale, float focusX, float focusY)
	{
		this.controller = controller;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		if(initialScale < targetScale)
		{
			stepFactor = 1.07f;
		}
		else
		{
			stepFactor = 0.93f;
		}
	}
	
	public void run()
	{
		synchronized (controller.matrix)
		{
			controller.matrix.postScale(stepFactor, stepFactor, focusX, focusY);
		}
		controller.view.invalidate();
		
		float scale = controller.getScale();
		if ((stepFactor > 1f && scale < targetScale) || (stepFactor < 1f && targetScale < scale))
		{
			ViewUtils.postFrame(controller.view, this);
		}
		else
		{
			// Once past the target, one correcting step lands on it exactly. E.g. from 1.0 toward
			// 2.0, eleven steps give 2.105, so postStep is about 0.95.
			final float postStep = targetScale / scale;
			synchronized (controller.matrix)
			{
				controller.matrix.postScale(postStep, postStep, focusX, focusY);
			}
			controller.view.invalidate();
		}
	}
}
