package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A {@link android.view.View.OnTouchListener} that lets a single view be swiped sideways to dismiss it.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener
{
	// Cached ViewConfiguration and system-wide constant values
	private int		                    viewWidth             = 1;   // 1 and not 0 to prevent dividing by zero

	/**
	 * These are read once in the constructor from the view's context and are not refreshed later.
	 */
	private int		                    touchSlop;
	private int		                    minFlingVelocity;
	private int		                    maxFlingVelocity;
	private long	                    animationTime;

	// Fixed properties
	View		                        view;
	Object		                        token;
	DismissCallbacks                    callbacks;

	// Transient properties
	private float	                    downX;
	private float	                    downY;
	private float	                    translationX;
	private boolean	                    swiping;
	private int		                    swipingSlop;
	private VelocityTracker             velocityTracker;

	/**
	 * Constructs a new swipe-to-dismiss touch listener for the given view.
	 *
	 * @param view
	 *            The view to make dismissable.
	 * @param token
	 *            An optional token/cookie object to be passed through to the callback.
	 * @param callbacks
	 *            The callbacks to associate with this touch listener.
	 */
	public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks)
	{
		ViewConfiguration vc = ViewConfiguration.get(view.getContext());
		touchSlop = vc.getScaledTouchSlop();
		// A fling must be 16 times the platform minimum; for example, a 50 px/s system minimum
		// gives an 800 px/s threshold.
		minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
		animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
		this.view = view;
		this.token = token;
		this.callbacks = callbacks;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// offset because the view is translated during swipe
		event.offsetLocation(translationX, 0);

		// The width is fetched lazily because the view may not be laid out at construction. It is
		// re-read on every event until the view reports 2 px or more.
		if (viewWidth < 2)
			viewWidth = this.view.getWidth();

		switch(event.getActionMasked())
		{
		// A velocity tracker is created only if the item can be dismissed. Its presence then
		// decides whether later events are handled at all. Returning false lets the view still see
		// the down event.
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			if (callbacks.canDismiss(token))
			{
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			return false;

		case MotionEvent.ACTION_UP:
			if (velocityTracker == null)
				break;

			float deltaX = event.getRawX() - downX;
			velocityTracker.addMovement(event);
			// With 1000 units the velocities come out in pixels per second.
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			float absVelocityX = Math.abs(velocityX);
			float absVelocityY = Math.abs(velocityTracker.getYVelocity());
			boolean dismiss = false;
			boolean dismissRight = false;
			// Integer division: a 400 px wide view needs a drag of more than 200 px. Only an
			// already-started swipe can dismiss.
			if (Math.abs(deltaX) > viewWidth / 2 && swiping)
			{
				dismiss = true;
				dismissRight = deltaX > 0;
			}
			else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
					&& absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping)
			{
				// dismiss only if flinging in the same direction as dragging
				dismiss = (velocityX < 0) == (deltaX < 0);
				// The direction comes from the fling velocity's sign, which the line above
				// requires to match the drag direction.
				dismissRight = velocityTracker.getXVelocity() > 0;
			}
			// The view slides out a full width while fading. CollapseStartListener then collapses
			// its height.
			if (dismiss)
			{
				// dismiss
				this.view.animate().translationX(dismissRight ? viewWidth : -viewWidth).alpha(0).setDuration(animationTime)
						.setListener(new CollapseStartListener(this));
			}
			else if (swiping)
			{
				// cancel
				this.view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
			}
			// Per-gesture state is cleared so the next ACTION_DOWN starts fresh.
			velocityTracker.recycle();
			velocityTracker = null;
			translationX = 0;
			downX = 0;
			downY = 0;
			swiping = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker == null)
				break;

			// A cancelled gesture always snaps the view back, even if no swipe had started.
			this.view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
			velocityTracker.recycle();
			velocityTracker = null;
			translationX = 0;
			downX = 0;
			downY = 0;
			swiping = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null)
				break;

			velocityTracker.addMovement(event);
			deltaX = event.getRawX() - downX;
			float deltaY = event.getRawY() - downY;
			// A swipe starts once horizontal travel exceeds the touch slop and vertical travel is
			// under half of it. With a 16 px slop, deltaX 30 passes only while |deltaY| < 15.
			if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2)
			{
				swiping = true;
				// The slop is subtracted from the translation below so the view starts moving from
				// 0 instead of jumping by the slop.
				swipingSlop = (deltaX > 0 ? touchSlop : -touchSlop);
				// This stops the parent from intercepting the rest of the gesture, for example to
				// scroll.
				if (this.view.getParent() != null)
					this.view.getParent().requestDisallowInterceptTouchEvent(true);

				// Cancel the view's own touch handling
				MotionEvent cancelEvent = MotionEvent.obtain(event);
				// The pointer index bits are kept. The view receives a cancel, so its own press or
				// click handling for this gesture is dropped.
				cancelEvent.setAction(MotionEvent.ACTION_CANCEL
						| (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				this.view.onTouchEvent(cancelEvent);
				cancelEvent.recycle();
			}

			if (swiping)
			{
				// Stored so the next event can be offset by the current translation.
				translationX = deltaX;
				this.view.setTranslationX(deltaX - swipingSlop);
				// Alpha falls linearly and reaches 0 at half the width. At width 400 and deltaX
				// 100 it is 1 - 2*100/400 = 0.5. It is clamped to [0, 1].
				this.view.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Collapses the view's height, then notifies the callbacks.
	 */
	final void performDismiss()
	{
		// Animate the dismissed view down to 1px height and fire the dismiss callback when done.
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The original height is captured before the collapse so DismissEndListener can restore
		// it.
		final int originalHeight = view.getHeight();

		// The height animates down to 1 px, not 0, over the same duration as the slide.
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

		animator.addListener(new DismissEndListener(this, lp, originalHeight));

		animator.addUpdateListener(new HeightUpdateListener(this, lp));
		animator.start();
	}
}
