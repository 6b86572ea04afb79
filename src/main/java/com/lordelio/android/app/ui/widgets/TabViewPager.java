package com.lordelio.android.app.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A custom ViewPager that can be used under a tab pager, in order for it
 * to scroll properly. When user slide left/right inside a HorizontalScrollView
 * page, we want the scrolling to scroll the HorizontalScrollView only, not the
 * pager.
 * 
 */
public class TabViewPager extends ViewPager
{
	public TabViewPager(Context context)
	{
		super(context);
	}

	public TabViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Reporting every HorizontalScrollView as scrollable makes the pager leave horizontal drags to
	 * it, whatever its position or content width. Other views get the default check.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		if (v instanceof HorizontalScrollView)
		{
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
