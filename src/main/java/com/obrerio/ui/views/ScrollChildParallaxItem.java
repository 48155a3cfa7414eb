package com.obrerio.ui.views;

import android.view.View;

/**
 * Parallax item for scroll view child items.
 */
public class ScrollChildParallaxItem extends ParallaxItem {

	/**
	 * ParallaxItem for one child of the scroll view's root group.
	 */
	final ParallaxScrollView scrollView;

	public ScrollChildParallaxItem(ParallaxScrollView scrollView, View view) {
		super(view);
		this.scrollView	=	scrollView;
	}
}
