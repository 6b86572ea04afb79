/*
 * Ends a dismissal when the height animator from performDismiss finishes. It reports the view and
 * token to the callbacks, then restores full opacity, zero offset and the height captured before
 * the collapse.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class DismissEndListener extends AnimatorListenerAdapter
{
	final SwipeDismissTouchListener outer;
	final ViewGroup.LayoutParams lp;
	final int originalHeight;

	DismissEndListener(SwipeDismissTouchListener outer, ViewGroup.LayoutParams lp, int originalHeight)
	{
		this.outer = outer;
		this.lp = lp;
		this.originalHeight = originalHeight;
	}

	@Override
	public void onAnimationEnd(Animator animation)
	{

		outer.callbacks.onDismiss(outer.view, outer.token);

		// Reset view presentation
		outer.view.setAlpha(1f);
		outer.view.setTranslationX(0);
		lp.height = originalHeight;
		outer.view.setLayoutParams(lp);

	}
}
