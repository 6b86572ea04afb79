/*
 * Schedules a runnable for the next frame. It uses postOnAnimation on API 16 and above and a 16 ms
 * delayed post below that.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class ViewUtils
{
	public static void postFrame(final View view, final Runnable runner)
	{
		if (Build.VERSION.SDK_INT >= 16)
		{
			AnimationPostApi16.postOnAnimation(view, runner);
		}
		else
		{
			view.postDelayed(runner, 16L);
		}
	}
}
