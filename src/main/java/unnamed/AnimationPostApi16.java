/*
 * Posts a runnable to run on the view's next animation frame.
 */
package unnamed;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class AnimationPostApi16
{
	public static void postOnAnimation(final View view, final Runnable runner)
	{
		view.postOnAnimation(runner);
	}
}
