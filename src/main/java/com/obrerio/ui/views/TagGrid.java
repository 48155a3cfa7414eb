/*
 * A GridView with stretched columns that measures to its full content height and takes its column
 * count from an item count.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.ArrayList;

public class TagGrid extends GridView
{
	public TagGrid(Context context) {
		super(context);
		init();
	}

	public TagGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	}
	
	/**
	 * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two bits
	 * hold the mode.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Inside the side menu's ScrollView every row is measured, so every badge shows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
	public void updateColumnsFromList(ArrayList<?> objects)
	{
		// Half the list size, rounded down, with one item kept at 1: sizes 1, 2 and 3 give 1
		// column, 4 gives 2, 7 gives 3, and an empty list gives 0.
		this.setNumColumns(objects.size() == 1 ? 1 : (objects.size() > 1 ? (objects.size() / 2) : 0));
	}
	
	public void updateColumnsFromArray(String[] objects)
	{
		// Arrays get at most 2 columns: one element gives 1, more give 2, and an empty array gives
		// 0.
		this.setNumColumns(objects.length == 1 ? 1 : (objects.length > 1 ? 2 : 0));
	}
}
