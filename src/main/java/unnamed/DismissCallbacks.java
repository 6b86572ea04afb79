package unnamed;

import android.view.View;

/**
 * canDismiss is asked on each ACTION_DOWN. onDismiss runs after the height collapse, before the
 * view is reset.
 */
public interface DismissCallbacks
{
	/**
	 * 是否可以滑动消除
	 *
	 * @param token
	 * @return
	 */
	boolean canDismiss(Object token);

	/**
	 * 当项目消除时调用
	 *
	 * @param token
	 *            与消除项目关联的对象
	 * @param view
	 *            消除项目的视图
	 */
	void onDismiss(View view, Object token);
}
