/*
 * On each frame of the int animator built by performDismiss, copies the current height into the
 * shared layout params and reapplies them so the view lays out again. The height falls from the
 * view's original height to 1.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
	final SwipeDismissTouchListener outer;
	final ViewGroup.LayoutParams lp;

	HeightUpdateListener(SwipeDismissTouchListener outer, ViewGroup.LayoutParams lp)
	{
		this.outer = outer;
		this.lp = lp;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator)
	{
		lp.height = (Integer) valueAnimator.getAnimatedValue();
		outer.view.setLayoutParams(lp);
	}
}
