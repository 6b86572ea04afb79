/*
 * When the slide-off animation started by SwipeDismissTouchListener ends, starts the height
 * collapse in performDismiss.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CollapseStartListener extends AnimatorListenerAdapter
{
	final SwipeDismissTouchListener outer;

	CollapseStartListener(SwipeDismissTouchListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{
		outer.performDismiss();
	}
}
