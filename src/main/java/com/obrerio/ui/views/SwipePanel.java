/*
 * A ViewPager whose check for scrollable child views defers wholly to ViewPager's own logic.
 */
package com.obrerio.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class SwipePanel extends ViewPager
{
	public SwipePanel(Context ctx)
	{
		super(ctx);
	}
	
	public SwipePanel(Context ctx,AttributeSet attrs)
	{
		super(ctx,attrs);
	}
	
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y)
	{
		return super.canScroll(v, checkV, dx, x, y);
	}
}
