/*
 * A LinearLayout that rebuilds its children from a SectionsAdapter: it removes every child view,
 * then asks the adapter to add one section view for each index from 0 to getCount()-1. It listens
 * to the adapter through a DataSetObserver, so every onChanged notification triggers the same full
 * rebuild.
 */
package com.lordelio.android.app.ui.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.SectionsAdapter;

public class SectionsListView extends LinearLayout
{
	private SectionsAdapter adapter;
	private DataSetObserver dataSetObserver = new DataSetObserver()
	{
		@Override
		public void onInvalidated()
		{
		}

		@Override
		public void onChanged()
		{
			populate();
		}
	};

	public SectionsListView(Context context)
	{
		super(context);
		init();
	}

	public SectionsListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{

	}

	public SectionsAdapter getAdapter()
	{
		return adapter;
	}

	/**
	 * The observer is unregistered from the old adapter first, so changes in a replaced adapter no
	 * longer rebuild this view. A null adapter leaves the layout empty.
	 */
	public void setAdapter(SectionsAdapter adapter)
	{
		if (this.adapter != null)
		{
			// old adapter
			this.adapter.unregisterObserver(dataSetObserver);
		}
		this.adapter = adapter;
		if (adapter != null)
		{
			adapter.registerObserver(dataSetObserver);
		}
		populate();
	}

	final void populate()
	{
		removeAllViews();
		if (adapter == null)
		{
			return;
		}
		int count = adapter.getCount();
		for (int i = 0; i < count; i++)
		{
			adapter.addSectionView(this, i);
		}

	}

}
